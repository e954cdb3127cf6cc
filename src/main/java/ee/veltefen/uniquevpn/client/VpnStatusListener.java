/*
 * Empty listener type; VpnClient stores an instance of it in GlobalSettings.
 */
package ee.veltefen.uniquevpn.client;

public interface VpnStatusListener {
}
