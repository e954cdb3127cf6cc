/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED, LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED
}
