/*
 * Shows a newly loaded native ad. It clears the ad-showing flag, destroys any ad already held and
 * stores the new one. It then inflates the ad layout, lets GhostMain bind the ad into it and swaps
 * it into the placeholder frame.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.helpers.AppUtils;

class NativeAdShowListener implements NativeAd.OnNativeAdLoadedListener {

	private final GhostMain ghostMain;


	NativeAdShowListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {

		GhostMain.setAdShowing(ghostMain, false);
		AppUtils.logIfEnabled("NIMAV_REFRESH_AD_LOADED",
				"Called " + GhostMain.isAdShowing(ghostMain), 7, false);

		// Destroying first releases the old ad, whose only reference here is replaced on the next
		// line.
		if (GhostMain.getNativeAd(ghostMain) != null) {
			GhostMain.getNativeAd(ghostMain).destroy();
		}

		GhostMain.setNativeAd(ghostMain, nativeAd);

		ghostMain.adFrameLayout =
				ghostMain.findViewById(R.id.fl_adplaceholder);

		NativeAdView nav = (NativeAdView)
				ghostMain.getLayoutInflater().inflate(R.layout.ad_unified, null);
		GhostMain.showNativeAd(ghostMain, nativeAd, nav);
		ghostMain.adFrameLayout.removeAllViews();
		ghostMain.adFrameLayout.addView(nav);
	}
}
