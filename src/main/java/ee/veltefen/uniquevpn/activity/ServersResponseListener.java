/*
 * Parses the group server-list response and reports the result through the callback. If "m" equals
 * "ok" in any letter case and the "d" array is non-empty, its entries replace
 * AppState.reserveServers, the reserve count is set and success is signalled. Every other outcome
 * fails with a ServerException: code 1 for an empty body, 2 for a status that is not ok, 3 for an
 * empty list, or 5 for a JSON error.
 */
package ee.veltefen.uniquevpn.activity;

import com.android.volley.Response;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AppPreferences;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServersResponseListener implements Response.Listener<String> {

	private final String group;
	private final Callback<Object> callback;
	private final GhostMain ghostMain;


	ServersResponseListener(GhostMain ghostMain, String group, Callback<Object> callback) {
		this.ghostMain = ghostMain;
		this.group = group;
		this.callback = callback;
	}

	@Override
	public void onResponse(String jsonResp) {

		AppUtils.logIfEnabled("NIMAV_RESP_SERVERS_NAMES", group + " " + jsonResp, 7, false);

		try {

			if (jsonResp != null && !jsonResp.equals("")) {

				JSONObject jObj = new JSONObject(jsonResp);

				// A missing "m" or "d" throws JSONException and ends up as code 5.
				if (jObj.getString("m").toLowerCase().equals("ok")) {

					JSONArray jsonArray = jObj.getJSONArray("d");

					if (jsonArray.length() != 0) {

						// The old list is cleared only when the new one has entries, so an empty
						// or failed response leaves it as it was. For example,
						// {"m":"OK","d":["a","b"]} gives reserveServers [a, b] and a count of 2.
						AppState.reserveServers.clear();

						// When proxy-for-VPN is enabled, a fresh server list turns the proxy flag
						// off.
						if (AppPreferences.isProxyForVpn(ghostMain.getApplicationContext())) {

							AppState.useProxy = false;
						}

						for (int i = 0; i < jsonArray.length(); i++) {
							String server = jsonArray.getString(i);
							AppUtils.logIfEnabled("NIMAV_RESERVE_SERVER", "" + server, 7, false);
							AppState.reserveServers.add(server);
						}

						AppState.reserveServerCount = jsonArray.length();
						callback.onSuccess(null);

					} else {

						callback.onFailure(new ServerException(
								"Fetching GetServersInGroup: Main Content was empty: " +
										jObj.getString("m"), 3));
					}
				} else {

					callback.onFailure(new ServerException("Fetching GetServersInGroup: " +
							"Response was not okay: " + jObj.getString("m"), 2));
				}
			} else {

				callback.onFailure(new ServerException("Fetching GetServersInGroup: " +
						"Response was empty ", 1));
			}

		} catch (JSONException jsone) {

			callback.onFailure(new ServerException("Fetching GetServersInGroup: JSON_PARSE_ERR: " +
					jsone.toString(), 5));
		}
	}
}
