/*
 * Process-wide static debug flag and status listener, written by VpnClient on each build; the
 * latest call replaces earlier values.
 */
package ee.veltefen.uniquevpn.client;

public class GlobalSettings {
    private static boolean debug;
    private static VpnStatusListener observer;

    public static void setDebug(boolean debug) {
        GlobalSettings.debug = debug;
    }

    public static void setObserver(VpnStatusListener observer) {
        GlobalSettings.observer = observer;
    }
}
