/*
 * Shows the activity_test layout and does nothing else.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ee.veltefen.uniquevpn.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
