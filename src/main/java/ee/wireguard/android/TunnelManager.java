package ee.wireguard.android;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import ee.wireguard.android.model.TunnelState;

/**
 * Keeps the app's WireGuard tunnels.
 */
public class TunnelManager {
    private final TunnelState tunnels = new TunnelState();

    public CompletionStage<TunnelState> getTunnels() {
        return CompletableFuture.completedFuture(tunnels);
    }
}
