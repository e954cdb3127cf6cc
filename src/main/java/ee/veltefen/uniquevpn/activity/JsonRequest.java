/*
 * Volley string request that sends a JSON body along with a bearer token taken from stored
 * preferences. Responses and errors go to the listeners passed in.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class JsonRequest extends StringRequest {

	private final String body;
	private final GhostMain ghostMain;


	JsonRequest(GhostMain ghostMain, int method, String url, Response.Listener<String> listener,
				Response.ErrorListener errorListener, String body) {
		super(method, url, listener, errorListener);
		this.ghostMain = ghostMain;
		this.body = body;
	}

	// Request body, encoded as UTF-8
	@Override
	public byte[] getBody() {
		byte[] param = null;
		try {
			if(body != null)
				param = body.getBytes("utf-8");
		} catch (UnsupportedEncodingException uee) {
			AnalyticsEvents.logException(ghostMain, uee);
		}
		return param;
	}

	// Request headers
	@Override
	public Map<String, String> getHeaders() {
		// The access token is read on every call, so a token saved after the request was built is
		// still the one sent.
		Map<String, String> params = new HashMap<>();
		params.put("Content-Type", "application/json");
		params.put("Authorization", "Bearer " + AppPreferences.getAccessToken(ghostMain.getApplicationContext()));
		return params;
	}
}
