/*
 * Receives the connection profile reply for one server and passes it to GhostMain.startEngine
 * through onConnectionProfile. It acts only while its group is still AppState.GHOST_GROUP, so
 * replies for a group that has since been replaced are dropped.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;

import ee.veltefen.uniquevpn.helpers.AppState;

class GroupResponseHandler implements Response.Listener<String> {

    private final GhostMain main;
    private final String group;
    private final String server;

    GroupResponseHandler(GhostMain main, String group, String server) {
        this.main = main;
        this.group = group;
        this.server = server;
    }

	@Override
    public void onResponse(String response) {
        if (AppState.GHOST_GROUP.equals(group)) {
            // A reply for the current group resets the server and profile retry counts.
            main.serverRetries = 0;
            main.profileRetries = 0;
            GhostMain.onConnectionProfile(main, response, server, group);
        }
    }

}
