/*
 * The error side of the token request. It builds a ServerException with code 4 and the HTTP status
 * as sub-code, which is 0 when no response arrived, and a null error gives an empty message. The
 * failure is logged as event 7003 for getaccessbydevicetoken and then passed to onFailure of the
 * token callback. That callback, a TokenSaveCallback or a ServerSaveCallback, hands it on.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;

class SocketErrorListener implements Response.ErrorListener {

    private final GhostMain main;
    private final Callback callback;

    SocketErrorListener(GhostMain main, Callback callback) {
        this.main = main;
        this.callback = callback;
    }
	

	@Override
    public void onErrorResponse(VolleyError error) {
        int statusCode = 0;
        if(error != null && error.networkResponse != null)
            statusCode = error.networkResponse.statusCode;

        ServerException exception = new ServerException("GhostMain ~ SocketError Happened - message: " + (error != null ? error.toString() : ""), 4);
        exception.setSubCode(statusCode);
        AnalyticsEvents.logHttpError(main.getApplicationContext(), statusCode, 7003, exception, "getaccessbydevicetoken");
        callback.onFailure(exception);
    }

}
