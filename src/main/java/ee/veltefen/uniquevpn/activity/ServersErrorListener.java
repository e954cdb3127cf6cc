/*
 * Turns a failed getserversingroup request into a ServerException with code 4 and passes it to the
 * callback that fetchServers supplied. When an HTTP response exists, its status becomes the
 * sub-code.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;

class ServersErrorListener implements Response.ErrorListener {

    private final GhostMain main;
    private final Callback callback;

    ServersErrorListener(GhostMain main, Callback callback) {
        this.main = main;
        this.callback = callback;
    }
	

	@Override
    public void onErrorResponse(VolleyError error) {
        ServerException ex = new ServerException("Fetching GetServersInGroup: Socket Error: " + error.toString(), 4);
        // Volley has no networkResponse for timeouts or missing connectivity, so those errors keep
        // their default sub-code.
        if(error.networkResponse != null)
            ex.setSubCode(error.networkResponse.statusCode);
        callback.onFailure(ex);
    }

}
