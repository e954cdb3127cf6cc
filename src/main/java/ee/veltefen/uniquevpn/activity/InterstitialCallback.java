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

		GhostMain.access$1500(ghostMain, null);
	}


	@Override
	public void onAdLoaded(InterstitialAd interstitialAd) {

		GhostMain.access$1500(ghostMain, interstitialAd);
		GhostMain.access$1400(ghostMain).setFullScreenContentCallback(new FullScreenContentCallback() {


			@Override
			public void onAdDismissedFullScreenContent() {

				GhostMain.access$1600(ghostMain);
				GhostMain.access$1500(ghostMain, null);
			}


			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {

				GhostMain.access$1600(ghostMain);
				GhostMain.access$1500(ghostMain, null);
			}


			@Override
			public void onAdShowedFullScreenContent() {

			}
		});
	}
}
