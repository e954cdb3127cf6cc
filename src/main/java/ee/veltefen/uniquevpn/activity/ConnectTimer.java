/*
 * Times the wait for a group's server list and connection profile, started by
 * GhostMain.fetchServers. It acts only while its group is still AppState.GHOST_GROUP. On each tick
 * it checks whether the current country id is in AppState.blockedCountryIds and, if so, reports
 * the engine as up. If time runs out without that, the group is retried or failed through
 * retryOrFail.
 */
package ee.veltefen.uniquevpn.activity;

import android.os.CountDownTimer;

import ee.veltefen.uniquevpn.helpers.AppState;

class ConnectTimer extends CountDownTimer {

      private final GhostMain main;
      private final String group;

      ConnectTimer(GhostMain main, long millis, long interval, String group) {
          super(millis, interval);
          this.main = main;
          this.group = group;
      }

	@Override
    public void onFinish() {
        if (AppState.GHOST_GROUP.equals(group)) {
            String id = String.valueOf(AppState.currentCountryId);
            if (AppState.blockedCountryIds.contains(id)) {
                // onEngineUp calls onConnected only while the activity is still connecting this
                // group, so further ticks after a success do nothing.
                GhostMain.onEngineUp(main, group);
            } else {
                GhostMain.retryOrFail(main, group);
            }
        }
    }

    @Override
    public void onTick(long millis) {
        if (AppState.GHOST_GROUP.equals(group)) {
            String id = String.valueOf(AppState.currentCountryId);
            if (AppState.blockedCountryIds.contains(id)) {
                GhostMain.onEngineUp(main, group);
            }
        } else {
            // Once this timer's group has been replaced, ticks stop the activity's current
            // reconnectTimer.
            main.reconnectTimer.cancel();
        }
    }
}
