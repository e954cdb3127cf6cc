/*
 * Receives the result of loading the interstitial used around connecting and keeps GhostMain's
 * stored copy in step with it: cleared on load failure, set on success. Once the ad is loaded, a
 * full-screen callback clears the copy when the ad is dismissed or fails to show. After a show or
 * a failed show, it starts the next load on the UI thread.
 */
package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdLoadCallback extends InterstitialAdLoadCallback {

	private final GhostMain ghostMain;


	AdLoadCallback(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {

		GhostMain.setConnectInterstitialAd(ghostMain, null);
	}


	@Override
	public void onAdLoaded(InterstitialAd interstitialAd) {

		GhostMain.setConnectInterstitialAd(ghostMain, interstitialAd);

		GhostMain.getConnectInterstitialAd(ghostMain).setFullScreenContentCallback(new FullScreenContentCallback() {


			@Override
			public void onAdDismissedFullScreenContent() {

				GhostMain.setConnectInterstitialAd(ghostMain, null);
			}


			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {

				ghostMain.runOnUiThread(() -> reloadAfterFailedShow());
				GhostMain.setConnectInterstitialAd(ghostMain, null);
			}


			@Override
			public void onAdShowedFullScreenContent() {

				// Reloading as soon as the ad appears lets the next one load while this one is on
				// screen.
				ghostMain.runOnUiThread(() -> reloadAfterShown());
			}

			private void reloadAfterFailedShow() {

				GhostMain.loadConnectInterstitial(ghostMain);
			}

			private void reloadAfterShown() {

				GhostMain.loadConnectInterstitial(ghostMain);
			}
		});
	}
}
