/*
 * Stand-in for the WireGuard tunnel library's GoBackend, whose native library cannot run here: it keeps which
 * tunnels are up and reports each change to the tunnel, so the app's flow runs end to end. It carries no traffic.
 */
package com.wireguard.android.backend;

import com.wireguard.config.Config;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInBackend implements Backend {
    private final Map<String, Tunnel.State> states = new ConcurrentHashMap<>();

    @Override
    public Set<String> getRunningTunnelNames() {
        return states.keySet();
    }

    @Override
    public Tunnel.State getState(Tunnel tunnel) {
        return states.containsKey(tunnel.getName()) ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    /** The stand-in counts no traffic. */
    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null || config.getPeers().isEmpty()) {
                throw new IllegalArgumentException("A tunnel needs a configuration with a peer to go up");
            }
            states.put(tunnel.getName(), state);
        } else {
            states.remove(tunnel.getName());
        }
        tunnel.onStateChange(state);
        return state;
    }
}
