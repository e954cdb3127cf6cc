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

		GhostMain.access$1800(ghostMain, false);
		AppUtils.logIfEnabled("NIMAV_REFRESH_AD_LOADED",
				"Called " + GhostMain.access$1700(ghostMain), 7, false);

		if (GhostMain.access$1900(ghostMain) != null) {
			GhostMain.access$1900(ghostMain).destroy();
		}

		GhostMain.access$2000(ghostMain, nativeAd);

		ghostMain.adFrameLayout =
				ghostMain.findViewById(R.id.fl_adplaceholder);

		NativeAdView nav = (NativeAdView)
				ghostMain.getLayoutInflater().inflate(R.layout.ad_unified, null);
		GhostMain.access$2100(ghostMain, nativeAd, nav);
		ghostMain.adFrameLayout.removeAllViews();
		ghostMain.adFrameLayout.addView(nav);
	}
}
