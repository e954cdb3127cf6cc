/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    public String mName;
    /** Credentials the app clears before an import (their readable names are not known). */
    public String Q;
    public String P;
    /** A switch the app turns on before an import (its readable name is not known). */
    public boolean q0;
    private final UUID uuid = UUID.randomUUID();

    public UUID getUUID() {
        return uuid;
    }
}
