/* Stand-in for the OpenVPN engine (ics-openvpn), which cannot run here: it keeps profiles and state and reports them to the listeners. */
package de.blinkt.openvpn.core;

/** Holds the device id the engine reports with (its readable name is not known). */
public class b_2 {
    public static String p = "";
}
