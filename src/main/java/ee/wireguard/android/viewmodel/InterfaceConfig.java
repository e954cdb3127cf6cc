/*
 * Holds each interface field as the text the editor shows. One constructor formats a parsed
 * Interface into strings, and resolve() turns them back by handing the non-empty fields to the
 * config library's builder. Each setter stores its value and notifies the bindings by property id.
 * setPrivateKey also derives and notifies the public key, so generateKeyPair and typing share one
 * path. Excluded apps live in an observable list that callers change in place.
 */
package ee.wireguard.android.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.wireguard.config.BadConfigException;
import com.wireguard.config.Interface;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyFormatException;
import com.wireguard.crypto.KeyPair;

import java.net.InetAddress;
import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The editable form of a tunnel's interface: each field as the editor shows it, the public key following the private one.
 */
public class InterfaceConfig extends BaseObservable {
    // the bindings' property ids
    private static final int ADDRESSES = 2;
    private static final int DNS_SERVERS = 7;
    private static final int LISTEN_PORT = 15;
    private static final int MTU = 16;
    private static final int PRIVATE_KEY = 20;
    private static final int PUBLIC_KEY = 21;

    /**
     * getExcludedApps hands out this same list, so changes made through it reach resolve() without
     * a setter.
     */
    private final ObservableList<String> excludedApps = new ObservableArrayList<>();
    /**
     * An empty string stands for an unset field; resolve() skips it, so that value is left unset
     * in the builder.
     */
    private String addresses = "";
    private String dnsServers = "";
    private String listenPort = "";
    private String mtu = "";
    private String privateKey = "";
    private String publicKey = "";

    /**
     * A blank form for a new tunnel: every field empty and no excluded apps.
     */
    public InterfaceConfig() {
    }

    public InterfaceConfig(Interface config) {
        addresses = join(config.getAddresses());
        // DNS servers are shown as bare addresses through getHostAddress, not through
        // InetAddress.toString.
        dnsServers = join(config.getDnsServers().stream().map(InetAddress::getHostAddress).collect(Collectors.toList()));
        // An absent optional value shows as an empty field; for example, no MTU gives "" rather
        // than 0.
        listenPort = config.getListenPort().map(String::valueOf).orElse("");
        mtu = config.getMtu().map(String::valueOf).orElse("");
        privateKey = config.getKeyPair().getPrivateKey().toBase64();
        publicKey = config.getKeyPair().getPublicKey().toBase64();
        excludedApps.addAll(config.getExcludedApplications());
    }

    /** Items as the screens show them: comma-separated. */
    public static String join(Collection<?> items) {
        // Each item goes through String.valueOf and the results are joined with ", ", so [a, b]
        // gives "a, b" and an empty collection gives "".
        return items.stream().map(String::valueOf).collect(Collectors.joining(", "));
    }

    /** The interface these fields describe; a field that does not parse gives its error. */
    public Interface resolve() throws BadConfigException {
        // Unlike the other fields, the private key is handed to the parser unconditionally, so an
        // empty one is not skipped.
        Interface.Builder builder = new Interface.Builder().parsePrivateKey(privateKey).excludeApplications(excludedApps);
        // A field that fails to parse throws BadConfigException out of resolve() before build() is
        // reached.
        if (!addresses.isEmpty()) builder.parseAddresses(addresses);
        if (!dnsServers.isEmpty()) builder.parseDnsServers(dnsServers);
        if (!listenPort.isEmpty()) builder.parseListenPort(listenPort);
        if (!mtu.isEmpty()) builder.parseMtu(mtu);
        return builder.build();
    }

    public void generateKeyPair() {
        // Only the private half is used, because setPrivateKey derives and publishes the public
        // key itself.
        KeyPair keyPair = new KeyPair();
        setPrivateKey(keyPair.getPrivateKey().toBase64());
    }

    public ObservableList<String> getExcludedApps() {
        return excludedApps;
    }

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
        notifyPropertyChanged(ADDRESSES);
    }

    public String getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
        notifyPropertyChanged(DNS_SERVERS);
    }

    public String getListenPort() {
        return listenPort;
    }

    public void setListenPort(String listenPort) {
        this.listenPort = listenPort;
        notifyPropertyChanged(LISTEN_PORT);
    }

    public String getMtu() {
        return mtu;
    }

    public void setMtu(String mtu) {
        this.mtu = mtu;
        notifyPropertyChanged(MTU);
    }

    public String getPrivateKey() {
        return privateKey;
    }

    /** A valid private key gives its public key; anything else leaves the public key empty. */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        // The private key's change is notified before the derived public key's, so listeners see
        // the two updates in that order.
        notifyPropertyChanged(PRIVATE_KEY);
        try {
            // For text that is not a valid base64 key, such as a half-typed key, Key.fromBase64
            // throws KeyFormatException.
            publicKey = new KeyPair(Key.fromBase64(privateKey)).getPublicKey().toBase64();
        } catch (KeyFormatException e) {
            publicKey = "";
        }
        // Notified on both paths, so a field showing the public key clears when the private key
        // becomes invalid.
        notifyPropertyChanged(PUBLIC_KEY);
    }

    public String getPublicKey() {
        return publicKey;
    }
}
