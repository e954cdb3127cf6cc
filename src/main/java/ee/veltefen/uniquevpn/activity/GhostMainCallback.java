package ee.veltefen.uniquevpn.activity;

import ee.veltefen.uniquevpn.helpers.AppState;

import i.c0;
import i.e_2;
import i.f_2;

import java.io.IOException;

/**
 * Runs only when this request succeeds, and only while logged in; otherwise the item is never
 * added to the excluded apps.
 */
class GhostMainCallback implements f_2 {
    final GhostMain main;
    final String item;

    GhostMainCallback(final GhostMain main, final String item) {
        this.main = main;
        this.item = item;
    }

    @Override
    public void b(final e_2 call, final IOException e) {}

    @Override
    public void a(final e_2 call, final c0 response) {
        // The body is consumed but not used; only a successful response matters.
        response.c().y();
        if (AppState.isLoggedIn) {
            AppState.excludedApps.add(item);
        }
    }
}
