package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;

import ee.veltefen.uniquevpn.helpers.AppState;

class GroupResponseHandler implements Response.Listener<String> {

    private final GhostMain main;
    private final String group;
    private final String region;

    GroupResponseHandler(GhostMain main, String group, String region) {
        this.main = main;
        this.group = group;
        this.region = region;
    }

	@Override
    public void onResponse(String response) {
        if (AppState.GHOST_GROUP.equals(group)) {
            main.serverRetries = 0;
            main.profileRetries = 0;
            GhostMain.access$2800(main, response, region, group);
        }
    }

}
