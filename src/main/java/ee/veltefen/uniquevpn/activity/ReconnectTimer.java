/*
 * The stuck-engine timer that startEngine starts when enabled; its ticks do nothing. If time runs
 * out before onConnected cancels it, it stops the engine for the saved protocol. After a pause of
 * 3000 ms for V2Ray and 500 ms otherwise, it calls retryOrFail for the current group. retryOrFail
 * does nothing if the connect has ended, so a late retry after success or disconnect is dropped.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.CountDownTimer;
import android.os.Handler;

import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;

class ReconnectTimer extends CountDownTimer {

      private final GhostMain main;

      ReconnectTimer(GhostMain main, long millis, long interval) {
          super(millis, interval);
          this.main = main;
      }

	@Override
    public void onFinish() {
        main.isTimerFinished = true;
        if (AppPreferences.getGhostPort(main.getApplicationContext()).equals("ghost_v2ray")) {
			GhostMain.disconnectV2Ray(main);
		} else {
			main.stopTunnels();
		}
        Handler handler;
        Runnable delayed;
        long delay;
        if (AppPreferences.getGhostPort(main.getApplicationContext()).equals("ghost_v2ray")) {
            handler = GhostMain.getMainHandler(main);
            delayed = this::reconnectAfterV2ray;
            delay = 3000;
        } else {
            handler = GhostMain.getMainHandler(main);
            delayed = this::reconnectAfterDefault;
            delay = 500;
        }
        handler.postDelayed(delayed, delay);
        // Clears the activity's field so cancelTimers finds no timer left to cancel.
        main.connectTimer = null;
    }

    private void reconnectAfterV2ray() {
        // The group is read when this runs, so a retry targets whichever group is current then.
        GhostMain.retryOrFail(main, AppState.GHOST_GROUP);
    }

    private void reconnectAfterDefault() {
        GhostMain.retryOrFail(main, AppState.GHOST_GROUP);
    }

    @Override
    public void onTick(long millis) { }
	
}
