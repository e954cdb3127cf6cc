/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn;

import android.app.Activity;
import android.os.Bundle;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

/** Starts the profile whose UUID the intent names: the stand-in engine reports it connected at once. */
public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VpnProfile profile = ProfileManager.getInstance(this).get(getIntent().getStringExtra(EXTRA_KEY));
        if (profile == null) {
            VpnStatus.updateStateString("NOPROCESS", "No profile", ConnectionStatus.LEVEL_NOTCONNECTED);
        } else {
            ProfileManager.setConnectedVpnProfile(this, profile);
            VpnStatus.updateStateString("CONNECTED", profile.mName, ConnectionStatus.LEVEL_CONNECTED);
        }
        finish();
    }
}
