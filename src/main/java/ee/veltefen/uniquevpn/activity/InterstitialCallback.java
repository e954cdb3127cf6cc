/*
 * Receives the load result for the interstitial tied to disconnecting and stores it in GhostMain,
 * or clears it on failure. Once the ad is loaded, both dismissal and a failure to show call
 * continueDisconnect and then clear the stored ad. The disconnect therefore goes ahead whether or
 * not the ad is seen, and no new load starts here.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialCallback extends InterstitialAdLoadCallback {

	private final GhostMain ghostMain;


	InterstitialCallback(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {

		GhostMain.setInterstitialAd(ghostMain, null);
	}


	@Override
	public void onAdLoaded(InterstitialAd interstitialAd) {

		GhostMain.setInterstitialAd(ghostMain, interstitialAd);
		GhostMain.getInterstitialAd(ghostMain).setFullScreenContentCallback(new FullScreenContentCallback() {


			@Override
			public void onAdDismissedFullScreenContent() {

				GhostMain.continueDisconnect(ghostMain);
				GhostMain.setInterstitialAd(ghostMain, null);
			}


			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {

				GhostMain.continueDisconnect(ghostMain);
				GhostMain.setInterstitialAd(ghostMain, null);
			}


			@Override
			public void onAdShowedFullScreenContent() {

			}
		});
	}
}
