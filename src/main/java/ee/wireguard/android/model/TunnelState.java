package ee.wireguard.android.model;

import ee.wireguard.android.util.ConfigMap;

/**
 * The app's list of tunnels, in the order they were added.
 */
public class TunnelState extends ConfigMap<String, Tunnel> {
}
