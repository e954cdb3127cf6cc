package ee.wireguard.android.model;

import java.util.ArrayList;

/**
 * The app's list of tunnels, in the order they were added.
 */
public class TunnelState extends ArrayList<Tunnel> {
}
