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

		GhostMain.access$1100(ghostMain, null);
	}


	@Override
	public void onAdLoaded(InterstitialAd appOpenAd) {

		GhostMain.access$1100(ghostMain, appOpenAd);

		GhostMain.access$1000(ghostMain).setFullScreenContentCallback(new FullScreenContentCallback() {


			@Override
			public void onAdDismissedFullScreenContent() {

				GhostMain.access$1100(ghostMain, null);
			}


			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {

				ghostMain.runOnUiThread(() -> retryAdOnUi());
				GhostMain.access$1100(ghostMain, null);
			}


			@Override
			public void onAdShowedFullScreenContent() {

				ghostMain.runOnUiThread(() -> retryAdAfterClick());
			}

			private void retryAdOnUi() {

				GhostMain.access$1200(ghostMain);
			}

			private void retryAdAfterClick() {

				GhostMain.access$1200(ghostMain);
			}
		});
	}
}
