package ee.wireguard.android.model;

import androidx.databinding.BaseObservable;

import com.wireguard.config.Config;

import ee.wireguard.android.util.ConfigMap;

/**
 * A named WireGuard tunnel, its configuration and whether it is up; the backend reports its state changes.
 */
public class Tunnel extends BaseObservable implements com.wireguard.android.backend.Tunnel, ConfigMap.Keyed<String> {
    /** The bindings' property id of the state. */
    private static final int STATE = 23;

    public enum State { DOWN, TOGGLE, UP }

    private final String name;
    private State state = State.DOWN;
    private Config config;

    public Tunnel(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public void onStateChange(com.wireguard.android.backend.Tunnel.State newState) {
        state = State.valueOf(newState.name());
        notifyPropertyChanged(STATE);
    }
}
