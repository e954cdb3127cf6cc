/*
 * A Volley string request that posts a JSON body as UTF-8 with a Bearer token; GhostMain uses it
 * for getconnectionprofile. The token is read from AppPreferences each time the headers are built,
 * so a token saved by TokenSaveCallback is sent on the next request.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class JsonPostRequest extends StringRequest {

    private final GhostMain main; 
    private final String body;

    JsonPostRequest(GhostMain main, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.main = main; 
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means no body is sent.
            return body != null ? body.getBytes("utf-8") : null;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch only logs the
            // exception and sends no body.
            AnalyticsEvents.logException(main, e);
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // getHeaders runs when Volley sends the request, so the token is read at that moment
        // rather than when the request was created.
        map.put("Authorization", "Bearer " + AppPreferences.getAccessToken(main.getApplicationContext()));
        return map;
    }
	
}
