/*
 * Mirrors one Peer as editable strings. The second constructor formats a parsed Peer, resolve()
 * turns the strings back into one, and each setter notifies the bindings by property id. Each
 * instance keeps the observable list it belongs to, so removePeer can take it out of that list.
 * The constructors are package-private, so only classes in this package, such as the tunnel
 * editor's model, create instances.
 */
package ee.wireguard.android.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableList;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Peer;

/**
 * The editable form of one peer of a tunnel, in the list of peers it can remove itself from.
 */
public class PeerConfigViewModel extends BaseObservable {
    // the bindings' property ids
    private static final int NAME = 3;
    private static final int PUBLIC_KEY = 8;
    private static final int CHECKED = 10;
    private static final int PRE_SHARED_KEY = 18;
    private static final int ALLOWED_IPS = 19;
    private static final int ENDPOINT = 21;

    /**
     * This is the list object the owner keeps, so a removal through it reaches whatever observes
     * that list.
     */
    private final ObservableList<PeerConfigViewModel> peers;
    /**
     * An empty string means unset; resolve() skips empty optional fields.
     */
    private String name = "";
    private String publicKey = "";
    private String preSharedKey = "";
    private String allowedIps = "";
    private String endpoint = "";
    private boolean checked;

    PeerConfigViewModel(ObservableList<PeerConfigViewModel> peers) {
        this.peers = peers;
    }

    PeerConfigViewModel(ObservableList<PeerConfigViewModel> peers, Peer peer) {
        this(peers);
        publicKey = peer.getPublicKey().toBase64();
        // An absent preshared key or endpoint shows as an empty field.
        preSharedKey = peer.getPreSharedKey().map(key -> key.toBase64()).orElse("");
        // Allowed IPs use the same comma-separated join as the interface fields.
        allowedIps = InterfaceConfig.join(peer.getAllowedIps());
        endpoint = peer.getEndpoint().map(String::valueOf).orElse("");
    }

    /** The peer these fields describe; a field that does not parse gives its error. */
    Peer resolve() throws BadConfigException {
        // The public key is always handed to the parser, and the other three fields only when
        // non-empty. The name and the checked flag are not part of the resulting Peer.
        Peer.Builder builder = new Peer.Builder().parsePublicKey(publicKey);
        if (!preSharedKey.isEmpty()) builder.parsePreSharedKey(preSharedKey);
        if (!allowedIps.isEmpty()) builder.parseAllowedIPs(allowedIps);
        if (!endpoint.isEmpty()) builder.parseEndpoint(endpoint);
        return builder.build();
    }

    public void removePeer() {
        // Removes the first element equal to this one from the shared list, and that list notifies
        // its observers.
        peers.remove(this);
    }

    public boolean isCheckboxVisible() {
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(NAME);
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        notifyPropertyChanged(PUBLIC_KEY);
    }

    public String getPreSharedKey() {
        return preSharedKey;
    }

    public void setPreSharedKey(String preSharedKey) {
        this.preSharedKey = preSharedKey;
        notifyPropertyChanged(PRE_SHARED_KEY);
    }

    public String getAllowedIps() {
        return allowedIps;
    }

    public void setAllowedIps(String allowedIps) {
        this.allowedIps = allowedIps;
        notifyPropertyChanged(ALLOWED_IPS);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        notifyPropertyChanged(ENDPOINT);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Notifies on every call, even when the value is unchanged, unlike the app picker's
        // Config, which returns early.
        this.checked = checked;
        notifyPropertyChanged(CHECKED);
    }
}
