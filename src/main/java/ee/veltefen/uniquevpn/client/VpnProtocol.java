/*
 * Protocol choices as a plain enum with no attached values, so ordinals follow declaration order.
 */
package ee.veltefen.uniquevpn.client;

public enum VpnProtocol {
    AUTO, TCP, UDP, WIREGUARD, V2RAY
}
