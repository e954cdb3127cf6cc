/*
 * On a failed native-ad refresh, clears GhostMain's ad-showing flag and then logs the flag, which
 * reads false after the reset.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ee.veltefen.uniquevpn.helpers.AppUtils;

class AdRefreshFailListener extends AdListener {

	private final GhostMain ghostMain;


	AdRefreshFailListener(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError adError) {
		GhostMain.setAdShowing(ghostMain, false);
		AppUtils.logIfEnabled("NIMAV_REFRESH_AD_FAILED", "Called " +
				GhostMain.isAdShowing(ghostMain), 7, false);
	}
}
