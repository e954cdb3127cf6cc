/*
 * Empty interface; VpnClient passes its Settings field to ServiceBuilder, and VpnServiceImpl
 * stores one.
 */
package ee.veltefen.uniquevpn.client.model;

public interface Settings {
}
