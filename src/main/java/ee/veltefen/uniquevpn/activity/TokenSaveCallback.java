/*
 * Wraps the callback built by ConnectionProfileErrorListener for a profile 401, for
 * onConnectionProfileFailed. A new token is saved to AppPreferences before onSuccess runs with
 * null, so the server list is fetched again with that token. A failure passes through and shows
 * the connection error.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.callbacks.Callback;
import ee.veltefen.uniquevpn.helpers.AppPreferences;

class TokenSaveCallback implements Callback<String> {

    private final GhostMain main;
    private final Callback callback;

    TokenSaveCallback(GhostMain main, Callback callback) {
        this.main = main;
        this.callback = callback;
    }
	

	@Override
    public void onFailure(Exception e) { callback.onFailure(e); }

    @Override
    public void onSuccess(String token) {
        AppPreferences.setAccessToken(main.getApplicationContext(), token);
        callback.onSuccess(null);
    }

}
