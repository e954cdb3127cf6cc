/*
 * Shows the help screen and records in AppPreferences that the help section has been seen. Back,
 * from the button or the system, leaves with the enter and exit animations.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

public class HelpActivity extends AppCompatActivity {
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        AppPreferences.setCheckedHelpSection(this, true);
        // bind comes after setContentView, so the layout's views exist when ButterKnife looks them
        // up.
        ButterKnife.bind(this);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
