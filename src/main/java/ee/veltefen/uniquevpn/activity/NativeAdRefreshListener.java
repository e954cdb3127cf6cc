/*
 * Stores a freshly loaded native ad as GhostMain's backup without showing it, and marks the
 * native-ad request as done.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.nativead.NativeAd;

import ee.veltefen.uniquevpn.helpers.AppState;

class NativeAdRefreshListener implements NativeAd.OnNativeAdLoadedListener {

	private final GhostMain ghostMain;


	NativeAdRefreshListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {

		AppState.nativeAdRequestDone = true;
		GhostMain.setNativeAdBackup(ghostMain, nativeAd);
	}
}
