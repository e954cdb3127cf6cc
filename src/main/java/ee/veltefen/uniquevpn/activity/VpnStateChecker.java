/*
 * Runnable that asks VpnController for the engine status. On success, and only if the controller's
 * config says it is running, it marks the VPN running and reports the engine up for the current
 * group on the UI thread. On failure it disconnects and, 3000 ms later, runs retryOrFail on the UI
 * thread.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.veer.VpnController;

class VpnStateChecker implements Runnable {

	private final String group;
	private final GhostMain ghostMain;


	VpnStateChecker(GhostMain ghostMain, String group) {
		this.ghostMain = ghostMain;
		this.group = group;
	}


	@Override
	public void run() {

		VpnController.instance.checkStatus(new Callback<Long>() {


			@Override
			public void onFailure(Exception result) {

				// Acts only if this checker's group is the same String reference as
				// AppState.currentGroup, so a check for a group that has since been replaced does
				// nothing.
				if (group == AppState.currentGroup) {

					ghostMain.isTimerFinished = true;
					GhostMain.disconnectV2Ray(ghostMain);
					GhostMain.getMainHandler(ghostMain).postDelayed(()
							-> retryOnUi(), 3000);
				}
			}


			@Override
			public void onSuccess(Long result) {

				if (VpnController.instance.getConfig().getIsRunning()) {
					AppState.isVpnRunning = true;
					ghostMain.setProxy = false;
					ghostMain.runOnUiThread(() -> reportConnected());
				}
			}

			private void retryOnUi() {

				ghostMain.runOnUiThread(() ->
						retryOrFail());
			}

			private void retryOrFail() {

				GhostMain.retryOrFail(ghostMain, AppState.currentGroup);
			}

			private void reportConnected() {

				GhostMain.onEngineUp(ghostMain, AppState.currentGroup);
			}
		});
	}
}
