/*
 * Service object that receives its settings, converter, client info, stores, user id, session
 * token and verbose flag through the constructor and keeps each in a final field.
 */
package ee.veltefen.uniquevpn.client.model;

public class VpnServiceImpl implements VpnService {

    private final Settings settings;
    private final String sessionToken;
    private final Converter converter;
    private final ClientInfo clientInfo;
    private final String userId;
    private final PreferenceStore preferences;
    private final Storage protocol;
    private final boolean verbose;

    /**
     * userId and sessionToken are adjacent String parameters, so swapping them at a call site
     * compiles without error.
     */
    public VpnServiceImpl(
            Settings settings,
            Converter converter,
            ClientInfo clientInfo,
            PreferenceStore preferences,
            Storage protocol,
            String userId,
            String sessionToken,
            boolean verbose
    ) {
        this.settings = settings;
        this.converter = converter;
        this.clientInfo = clientInfo;
        this.preferences = preferences;
        this.protocol = protocol;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.verbose = verbose;
    }

}
