/*
 * Posted by finishDisconnect to run one second after a disconnect. If its group is still the
 * current one, it clears isDisconnecting and stops any engine that is still running.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.helpers.AppState;

class DisconnectCheckTask implements Runnable {

    private final GhostMain main;
    private final String group;

    DisconnectCheckTask(GhostMain main, String group) {
        this.main = main;
        this.group = group;
    }

	@Override
    public void run() {
        if (AppState.GHOST_GROUP.equals(group)) {
            GhostMain.checkDisconnected(main);
        }
    }
}
