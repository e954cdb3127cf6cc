/*
 * Holds a server name and a flagRes value fixed at construction.
 */
package ee.veltefen.uniquevpn.model;

public class Server {
    private String name;
    private int flagRes;

    public Server(String name, int flagRes) {
        this.name = name;
        this.flagRes = flagRes;
    }
}
