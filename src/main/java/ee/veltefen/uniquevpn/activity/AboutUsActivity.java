/*
 * Shows the about screen. Its dismiss button and the system back key both leave through
 * onBackPressed, which then applies the left_to_right and right_to_left animations.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ee.veltefen.uniquevpn.R;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.button_dismiss).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition override comes after super.onBackPressed, once the activity is finishing.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
