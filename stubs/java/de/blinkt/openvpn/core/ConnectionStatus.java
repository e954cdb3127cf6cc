/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED, LEVEL_CONNECTING_SERVER_REPLIED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET, LEVEL_NOTCONNECTED, LEVEL_AUTH_FAILED
}
