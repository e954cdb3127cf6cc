package ee.wireguard.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Config;
import com.wireguard.config.Peer;

/**
 * What the tunnel editor edits: the interface and the peers of a tunnel's config, or of a new one.
 */
public class TunnelViewModel {
    private final InterfaceConfig interfaceConfig;
    private final ObservableList<PeerConfigViewModel> peers = new ObservableArrayList<>();

    public TunnelViewModel(Config config) {
        interfaceConfig = config == null ? new InterfaceConfig() : new InterfaceConfig(config.getInterface());
        if (config != null) {
            for (Peer peer : config.getPeers()) {
                peers.add(new PeerConfigViewModel(peers, peer));
            }
        }
    }

    public InterfaceConfig getInterfaceConfig() {
        return interfaceConfig;
    }

    public ObservableList<PeerConfigViewModel> getPeers() {
        return peers;
    }

    public void addPeer() {
        peers.add(new PeerConfigViewModel(peers));
    }

    /** The config the fields describe; a field that does not parse gives its error. */
    public Config resolve() throws BadConfigException {
        Config.Builder builder = new Config.Builder().setInterface(interfaceConfig.resolve());
        for (PeerConfigViewModel peer : peers) {
            builder.addPeer(peer.resolve());
        }
        return builder.build();
    }
}
