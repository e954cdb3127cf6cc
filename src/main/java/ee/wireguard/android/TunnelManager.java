package ee.wireguard.android;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.StandInBackend;
import com.wireguard.config.Config;

import ee.wireguard.android.model.Tunnel;
import ee.wireguard.android.model.TunnelState;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * Keeps the app's WireGuard tunnels and sets them up or down through the backend.
 */
public class TunnelManager {
    private final TunnelState tunnels = new TunnelState();
    private final Backend backend = new StandInBackend();

    public CompletionStage<TunnelState> getTunnels() {
        return CompletableFuture.completedFuture(tunnels);
    }

    /** The tunnel of that name with the given configuration, added when there is none yet. */
    public Tunnel create(String name, Config config) {
        Tunnel tunnel = get(name);
        if (tunnel != null) {
            tunnel.setConfig(config);
            return tunnel;
        }
        tunnel = new Tunnel(name);
        tunnel.setConfig(config);
        tunnels.add(tunnel);
        return tunnel;
    }

    /** The tunnel of that name, or null. */
    public Tunnel get(String name) {
        for (Tunnel tunnel : tunnels) {
            if (tunnel.getName().equals(name)) return tunnel;
        }
        return null;
    }

    public void remove(Tunnel tunnel) {
        tunnels.remove(tunnel);
    }

    public Tunnel.State setTunnelState(Tunnel tunnel, Tunnel.State state) throws Exception {
        backend.setState(tunnel, com.wireguard.android.backend.Tunnel.State.valueOf(state.name()), tunnel.getConfig());
        return tunnel.getState();
    }
}
