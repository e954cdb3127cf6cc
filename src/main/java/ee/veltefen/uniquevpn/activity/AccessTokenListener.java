/*
 * Reads the reply of the device-token access endpoint and passes the token to a callback.
 * onResponse expects JSON whose message "m" equals "ok" in any case and whose data object "d"
 * holds a non-empty "token". Any other shape, a message that is not ok, or an empty token ends in
 * callback.onFailure, logged to analytics first. In GhostMain the callback is a TokenSaveCallback
 * or a ServerSaveCallback, which stores the token before the failed request is repeated.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenListener implements Response.Listener<String> {

    private final GhostMain main;
    private final Callback callback;

    AccessTokenListener(GhostMain main, Callback callback) {
        this.main = main;
        this.callback = callback;
    }
	

	@Override
    public void onResponse(String response) {
        AppUtils.logIfEnabled("ORLAN_API_ACCTOK_TOKEN_RS", "Called" , 7, false);

        try {
            JSONObject root = new JSONObject(response);

            // A missing "m" makes getString throw a JSONException rather than return null, so that
            // case reaches the catch below.
            String message = root.getString("m") != null ? root.getString("m") : "empty";
            boolean isSuccess = root.getString("m").toLowerCase().equals("ok");

            if (!isSuccess) {
                ServerException exception = new ServerException("PremiumActivity ~ Response was not ok - message: " + message, 2);
                AnalyticsEvents.logEndpointError(main.getApplicationContext(), 7004, exception, "getaccessbydevicetoken");
                // The thrown exception is caught by this method's own catch, so the caller learns
                // of it only through onFailure.
                throw exception;
            }

            JSONObject data = root.getJSONObject("d");
            String token = data.getString("token");

            // An empty token counts as missing. Code 3 and event 7006 tell this case apart from a
            // message that is not ok, which uses code 2 and event 7004.
            if(token == null || token.equals("")){
                ServerException exception = new ServerException("token doesn't exist", 3);
                AnalyticsEvents.logEndpointError(main.getApplicationContext(), 7006, exception, "getaccessbydevicetoken");
                throw exception;
            }
            callback.onSuccess(token);
        }
        catch(Exception ex) {
            // Only JSON parse errors get this extra log, because the ServerExceptions thrown above
            // were logged already; every failure still reaches onFailure.
            if(ex instanceof JSONException)
                AnalyticsEvents.logErrorWithDetails(main.getApplicationContext(), 7002, JSONObject.class.getCanonicalName(), ex);
            callback.onFailure(ex);
        }
    }
}
