package ee.veltefen.uniquevpn.activity;

import d.a.a.o;
import d.a.a.w.m;

import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class JsonRequest extends m {

	private final String body;
	private final GhostMain ghostMain;


	JsonRequest(GhostMain ghostMain, int method, String url, o.b_2<String> listener,
				o.a errorListener, String body) {
		super(method, url, listener, errorListener);
		this.ghostMain = ghostMain;
		this.body = body;
	}

	// Request body, encoded as UTF-8
	@Override
	public byte[] p() {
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
	public Map<String, String> v() {
		Map<String, String> params = new HashMap<>();
		params.put("Content-Type", "application/json");
		params.put("Authorization", "Bearer " + AppPreferences.getAccessToken(ghostMain.getApplicationContext()));
		return params;
	}
}
