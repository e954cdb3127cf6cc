package ee.veltefen.uniquevpn.activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.d0.a;
import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.k_2;

class AdLoadCallback extends b_2 {

	private final GhostMain ghostMain;


	AdLoadCallback(GhostMain ghostMain) {
		this.ghostMain = ghostMain;
	}


	@Override
	public void a(LoadAdError loadAdError) {

		GhostMain.access$1100(ghostMain, null);
	}


	@Override
	public void b(a appOpenAd) {

		GhostMain.access$1100(ghostMain, appOpenAd);

		GhostMain.access$1000(ghostMain).c(new k_2() {


			@Override
			public void b() {

				GhostMain.access$1100(ghostMain, null);
			}


			@Override
			public void c(com.google.android.gms.ads.a adError) {

				ghostMain.runOnUiThread(() -> retryAdOnUi());
				GhostMain.access$1100(ghostMain, null);
			}


			@Override
			public void e() {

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
