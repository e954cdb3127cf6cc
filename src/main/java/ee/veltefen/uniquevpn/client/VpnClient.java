/*
 * Configures and builds the VPN client. builder() makes a fresh instance, and its inner Builder
 * writes settings straight into it. build() then pushes the debug flag and listener into
 * GlobalSettings, opens both preference stores, assembles the service through ServiceBuilder and
 * publishes the instance in VpnClientHolder. Carrier id and base URL must be set before build(),
 * because ClientInfo rejects them when they are empty.
 */
package ee.veltefen.uniquevpn.client;

import android.app.Application;

import ee.veltefen.uniquevpn.client.model.ClientInfo;
import ee.veltefen.uniquevpn.client.model.PreferenceStore;
import ee.veltefen.uniquevpn.client.model.ServiceBuilder;
import ee.veltefen.uniquevpn.client.model.Settings;
import ee.veltefen.uniquevpn.client.model.VpnService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VpnClient {
    private String baseUrl, carrierId;
    private Application application;
    private int retryCount = 2;
    private int timeoutSeconds = 15;

    private GsonPreferences gsonPreferences;
    private Map<String, ?> cache = new ConcurrentHashMap<>();
    private Settings settings;
    private PreferenceStore preferences;
    private VpnService service;
    private VpnStatusListener observer;
    private boolean debug = false;
    private boolean fullTunnel = false;
    private boolean autoReconnect = true;

    private VpnClient(){}

    /**
     * The stores must exist before createService hands them to ServiceBuilder; reversing the order
     * would pass nulls.
     */
    private void initialize() {
        GlobalSettings.setObserver(observer);
        GlobalSettings.setDebug(debug);

        this.preferences = new SharedPreferencesStore(application);
        this.gsonPreferences = new GsonPreferences(application);
        createService();
    }

    public static Builder builder(Application application){
        // The inner Builder needs an enclosing VpnClient, so each call starts a separate client.
        return new VpnClient().new Builder(application);
    }

    /**
     * ClientInfo throws IllegalArgumentException when baseUrl or carrierId is null or empty, for
     * example when setBaseUrl is called without setCarrierId.
     */
    void createService() {
        service = new ServiceBuilder()
                .setPreferenceStore(preferences)
                .setFullTunnel(fullTunnel)
                .setStorage(gsonPreferences)
                .setAutoReconnect(autoReconnect)
                .setSettings(settings)
                .setClientInfo(ClientInfo.builder()
                        .setBaseUrl(baseUrl)
                        .setCarrierId(carrierId)
                        .build())
                .build();
    }

    public class Builder {

        public Builder(Application application) {
            VpnClient.this.application = application;
        }

        /**
         * Calling build() again re-runs initialize on the same instance and reassigns the holder,
         * which keeps whichever client was built last.
         */
        public VpnClient build() {
            VpnClient.this.initialize();
            VpnClientHolder.instance = VpnClient.this;
            return VpnClient.this;
        }

        public Builder setCarrierId(String carrierId) {
            VpnClient.this.carrierId = carrierId;
            return this;
        }

        public Builder setFullTunnel(boolean fullTunnel) {
            VpnClient.this.fullTunnel = fullTunnel;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            VpnClient.this.baseUrl = baseUrl;
            return this;
        }
    }
}
