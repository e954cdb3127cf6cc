/*
 * Wraps the callback of a server-list request that failed with a 401, for onServersFailed. A new
 * token is saved to AppPreferences before the wrapped onSuccess runs with null, so the repeated
 * request carries that token. Failures are passed on unchanged.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

class ServerSaveCallback implements Callback<String> {

    private final GhostMain main;
    private final Callback callback;

    ServerSaveCallback(GhostMain main, Callback callback) {
        this.main = main;
        this.callback = callback;
    }
	

	@Override
    public void onFailure(Exception e) { callback.onFailure(e); }

    @Override
    public void onSuccess(String result) {
        AppPreferences.setAccessToken(main.getApplicationContext(), result);
        callback.onSuccess(null);
    }

}
