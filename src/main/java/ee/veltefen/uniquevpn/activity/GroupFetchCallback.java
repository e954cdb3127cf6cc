/*
 * Handles the outcome of fetching a group's server list. On success it takes the next reserve
 * server from GhostMain and requests that server's connection profile. On failure it reports a
 * ServerException to analytics with an event code chosen by its error code, then passes the
 * failure to GhostMain.onServersFailed. For code 4 it passes a callback instead, which calls
 * onTokenRefreshed or retryOrFail for the group on the UI thread.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.error.ServerException;
import ee.veltefen.uniquevpn.helpers.AnalyticsEvents;
import ee.veltefen.uniquevpn.helpers.AppState;
import ee.veltefen.uniquevpn.helpers.AppUtils;

import org.json.JSONObject;

class GroupFetchCallback implements Callback<Object> {

	private final String group;
	private final GhostMain ghostMain;


	GroupFetchCallback(GhostMain ghostMain, String group) {
		this.ghostMain = ghostMain;
		this.group = group;
	}

	@Override
	public void onSuccess(Object result) {
		AppUtils.logIfEnabled("NIMAV_FETCH_BEST_SG_SUC", "Called ", 7, false);
		String server = GhostMain.nextReserveServer(ghostMain);
		// A null or empty server starts no profile fetch, and nothing else happens here.
		if (server != null && !server.equals("")) {
			GhostMain.fetchConnectionProfile(ghostMain, server, group);
		}
	}


	@Override
	public void onFailure(Exception result) {

		// Exceptions other than ServerException get no handling in this method.
		if (result instanceof ServerException) {

			ServerException se = (ServerException) result;

			// Report the failure by its type, then fall back to another group
			if (se.getCode() == 1) {
				AnalyticsEvents.logEndpointError(ghostMain.getApplicationContext(),
						7005, se, "getserversingroup");
			} else if (se.getCode() == 2) {
				AnalyticsEvents.logEndpointError(ghostMain.getApplicationContext(),
						7004, se, "getserversingroup");
			} else if (se.getCode() == 3) {
				AnalyticsEvents.logEndpointError(ghostMain.getApplicationContext(),
						7006, se, "getserversingroup");
			} else if (se.getCode() == 4) {

				int statusCode = se.getSubCode();
				ServerException serverException;
				int eventCode;

				// A 401 status is rewrapped with code 7 and event 7007. Any other status gets code
				// 4 and event 7003, and both keep the status as sub-code.
				if(statusCode == 401){
					serverException = new ServerException(se.getMessage(), 7);
					eventCode = 7007;
				} else {
					serverException = new ServerException(se.getMessage(), 4);
					eventCode = 7003;
				}
				serverException.setSubCode(statusCode);
				AnalyticsEvents.logHttpError(ghostMain.getApplicationContext(), statusCode,
						eventCode, se, "getserversingroup");

				GhostMain.onServersFailed(ghostMain, group, serverException,
						new Callback<Object>() {

							@Override
							public void onSuccess(Object result) {
								// Both branches reset the reserve server count before continuing
								// on the UI thread.
								AppState.reserveServerCount = 0;
								ghostMain.runOnUiThread(() ->
										fetchServersAgain(group));
							}

							private void fetchServersAgain(String group) {
								GhostMain.onTokenRefreshed(ghostMain, group);
							}

							@Override
							public void onFailure(Exception result) {
								AppState.reserveServerCount = 0;
								ghostMain.runOnUiThread(() ->
										retryOrFail(group));
							}

							private void retryOrFail(String group) {
								GhostMain.retryOrFail(ghostMain, group);
							}
						});
				// Returning here stops the generic onServersFailed call below from also running
				// for code 4.
				return;

			} else if (se.getCode() == 5) {
				AnalyticsEvents.logErrorWithDetails(ghostMain.getApplicationContext(),
						7002, JSONObject.class.getCanonicalName(), se);
			}else {
				AnalyticsEvents.logErrorEvent(ghostMain.getApplicationContext(),
						7999, result);
			}
			GhostMain.onServersFailed(ghostMain, group, se, null);
		}
	}
}
