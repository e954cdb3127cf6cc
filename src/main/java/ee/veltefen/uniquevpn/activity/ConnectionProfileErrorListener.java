/*
 * Handles a failed getconnectionprofile request for one group. It reads the HTTP status, which is
 * 0 when no response arrived, logs it, and wraps the error in a ServerException: code 7 for a 401
 * and code 4 otherwise. Only a 401 carries a callback. With that callback,
 * GhostMain.onConnectionProfileFailed refreshes the token and then fetches the group's servers
 * again, or shows the connection error if the refresh fails. Any other error moves on to the next
 * reserve server.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;

class ConnectionProfileErrorListener implements Response.ErrorListener {

    private final GhostMain main;
	private final String group;

	ConnectionProfileErrorListener(GhostMain main, String group) {
        this.main = main;
		this.group = group;
    }

	@Override
    public void onErrorResponse(VolleyError error) {
        int statusCode = 0;
        if(error != null && error.networkResponse != null)
            statusCode = error.networkResponse.statusCode;

        ServerException exception;
        Callback<Object> callback = null;

        // The 401 case is logged as event 7007, and other statuses as 7003.
        if(statusCode == 401){
            AnalyticsEvents.logHttpError(main.getApplicationContext(), statusCode, 7007, error, "getconnectionprofile");
            exception = new ServerException("Fetching GetConnectionProfile: Socket Error: " + error.toString(), 7);
            callback = new Callback<Object>() {
                @Override
                public void onSuccess(Object data) { GhostMain.onTokenRefreshed(main, group); }

                @Override
                public void onFailure(Exception e) { GhostMain.showConnectionError(main, group); }
            };

        }
        else{
            AnalyticsEvents.logHttpError(main.getApplicationContext(), statusCode, 7003, error, "getconnectionprofile");
            exception = new ServerException("Fetching GetConnectionProfile: Socket Error: " + error.toString(), 4);
        }

        // A null callback tells onConnectionProfileFailed to skip the token refresh.
        GhostMain.onConnectionProfileFailed(main, group, exception, callback);
    }

}
