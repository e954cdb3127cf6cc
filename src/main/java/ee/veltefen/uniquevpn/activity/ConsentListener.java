/*
 * After the consent flow finishes, reads the IAB TCF purpose-consent string from default shared
 * preferences and saves whether personalized ads are allowed. The form error passed in is not
 * examined.
 */
package ee.veltefen.uniquevpn.activity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.android.ump.FormError;

import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.ConsentManager;

class ConsentListener implements ConsentManager.ConsentCallback {


	private final Context ghostMain;


	ConsentListener(Context ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onConsentResult(FormError result) {

		SharedPreferences preference =
				PreferenceManager.getDefaultSharedPreferences(ghostMain.getApplicationContext());

		String purposeConsents = preference.getString(
				"IABTCF_PurposeConsents", "");

		// Personalized ads only when purpose consents were given: a refusal stores only zeros
		if (purposeConsents.matches("0*")) {

			AppPreferences.setUmpPersonalizedAds(ghostMain.getApplicationContext(), false);
		} else {

			AppPreferences.setUmpPersonalizedAds(ghostMain.getApplicationContext(), true);
		}
	}
}
