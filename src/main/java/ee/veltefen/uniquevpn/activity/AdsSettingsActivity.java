/*
 * Shows whether ads are personalised, as read from AppPreferences, and lets the user reopen the
 * consent form through ConsentManager. When the form answers, its result goes to a new
 * ConsentListener, and only after that is the label read again.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.ConsentManager;

public class AdsSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_settings);
        findViewById(R.id.button_dismiss).setOnClickListener(v -> onBackPressed());
        // Fills the label at once, so it is correct before any consent request is made.
        showChoice();
        // the consent form again; its answer is stored as the personalised-ads choice
        findViewById(R.id.consent_button).setOnClickListener(v -> ConsentManager.getInstance(this).requestConsent(this, error -> {
            new ConsentListener(this).onConsentResult(error);
            showChoice();
        }));
    }

    private void showChoice() {
        ((TextView) findViewById(R.id.ads_choice_label)).setText(AppPreferences.isUmpPersonalizedAds(this)
                ? R.string.ads_personalised : R.string.ads_not_personalised);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
