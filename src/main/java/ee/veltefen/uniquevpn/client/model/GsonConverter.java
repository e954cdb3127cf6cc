/*
 * Converter holding one Gson instance, created in its constructor and kept for the object's
 * lifetime.
 */
package ee.veltefen.uniquevpn.client.model;

import com.google.gson.Gson;

public class GsonConverter implements Converter {
    private final Gson gson;

    public GsonConverter() {
        gson = new Gson();
    }

}
