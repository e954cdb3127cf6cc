/*
 * Storage backed by a private SharedPreferences file with a fixed name, opened once in the
 * constructor, alongside its own Gson instance.
 */
package ee.veltefen.uniquevpn.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ee.veltefen.uniquevpn.client.model.Storage;

public class GsonPreferences implements Storage {

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public GsonPreferences(Context context) {
        this.prefs = context.getSharedPreferences("com.northghost.caketube.prefs", Context.MODE_PRIVATE);
    }
}
