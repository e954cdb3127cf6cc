/*
 * Handles the reply to an HTTP request made for one app entry. When the request succeeds and the
 * user is logged in, that entry is added to the shared AppState.excludedApps collection.
 */
package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.helpers.AppState;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class GhostMainCallback implements Callback {
    final GhostMain main;
    final String item;

    GhostMainCallback(final GhostMain main, final String item) {
        this.main = main;
        this.item = item;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {}

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // The body is consumed but not used; only a successful response matters.
        response.body().string();
        if (response.isSuccessful() && AppState.isLoggedIn) {
            AppState.excludedApps.add(item);
        }
    }
}
