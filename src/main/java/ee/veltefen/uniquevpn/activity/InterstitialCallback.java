package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.d0.a;
import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.k_2;

class InterstitialCallback extends b_2 {

	private final GhostMain ghostMain;


	InterstitialCallback(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void a(LoadAdError loadAdError) {

		GhostMain.access$1500(ghostMain, null);
	}


	@Override
	public void b(a interstitialAd) {

		GhostMain.access$1500(ghostMain, interstitialAd);
		GhostMain.access$1400(ghostMain).c(new k_2() {


			@Override
			public void b() {

				GhostMain.access$1600(ghostMain);
				GhostMain.access$1500(ghostMain, null);
			}


			@Override
			public void c(com.google.android.gms.ads.a adError) {

				GhostMain.access$1600(ghostMain);
				GhostMain.access$1500(ghostMain, null);
			}


			@Override
			public void e() {

			}
		});
	}
}
