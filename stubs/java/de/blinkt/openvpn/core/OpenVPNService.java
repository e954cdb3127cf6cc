/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenVPNService extends Service {
    /** Set by the app when it stops the tunnel on purpose (its readable name is not known). */
    public static boolean o;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "Stopped", ConnectionStatus.LEVEL_NOTCONNECTED);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (VpnStatus.isVPNActive()) {
            VpnStatus.updateStateString("NOPROCESS", "Stopped", ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        super.onDestroy();
    }
}
