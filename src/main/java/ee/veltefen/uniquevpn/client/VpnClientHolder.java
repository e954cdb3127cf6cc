/*
 * Package-wide slot for the latest built VpnClient, null until the first VpnClient.Builder.build()
 * completes.
 */
package ee.veltefen.uniquevpn.client;

public class VpnClientHolder {
    static VpnClient instance;
}
