/*
 * Listens for a failed ad load and records only that the native-ad request has finished. The error
 * itself is not inspected.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ee.veltefen.uniquevpn.helpers.AppState;

class AdFailListener extends AdListener {

	private final GhostMain ghostMain;


	AdFailListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError adError) {
		AppState.nativeAdRequestDone = true;
	}
}
