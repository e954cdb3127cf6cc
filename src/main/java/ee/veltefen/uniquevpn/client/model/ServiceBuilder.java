/*
 * Collects the client's service settings through chained setters, each of which returns the
 * builder. build then turns them into a VpnServiceImpl with a new GsonConverter.
 */
package ee.veltefen.uniquevpn.client.model;

/**
 * Builds the VPN client's service from its settings.
 */
public class ServiceBuilder {
    private PreferenceStore preferenceStore;
    private boolean fullTunnel;
    private Storage storage;
    private boolean autoReconnect;
    private Settings settings;
    private ClientInfo clientInfo;

    public ServiceBuilder setPreferenceStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
        return this;
    }

    public ServiceBuilder setFullTunnel(boolean fullTunnel) {
        this.fullTunnel = fullTunnel;
        return this;
    }

    public ServiceBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public ServiceBuilder setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    public ServiceBuilder setSettings(Settings settings) {
        this.settings = settings;
        return this;
    }

    public ServiceBuilder setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public VpnService build() {
        // Each call builds a new service. Settings, client info, preference store and storage are
        // passed as set, or null if their setter was never called. The last three arguments are
        // null, null and false.
        return new VpnServiceImpl(settings, new GsonConverter(), clientInfo, preferenceStore, storage, null, null, false);
    }
}
