/*
 * PreferenceStore backed by a private SharedPreferences file whose fixed name differs from the one
 * GsonPreferences opens, so the two keep separate data.
 */
package ee.veltefen.uniquevpn.client;

import android.content.Context;
import android.content.SharedPreferences;

import ee.veltefen.uniquevpn.client.model.PreferenceStore;

public class SharedPreferencesStore implements PreferenceStore {

    private final SharedPreferences prefs;

    public SharedPreferencesStore(Context context) {
        this.prefs = context.getSharedPreferences("com.abspace.ghost.prefs" , Context.MODE_PRIVATE);
    }
}
