package ee.wireguard.android.util;

import androidx.databinding.ObservableArrayList;

/**
 * An observable list of named items (tunnels, apps), in the order they were added; the bindings watch it.
 */
public class ConfigMap<K, V extends ConfigMap.Keyed<K>> extends ObservableArrayList<V> {
    /** An item known by its name. */
    public interface Keyed<K> {
        K getName();
    }
}
