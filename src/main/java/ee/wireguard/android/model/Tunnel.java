package ee.wireguard.android.model;

/**
 * A named WireGuard tunnel and whether it is up.
 */
public class Tunnel {
    public enum State { DOWN, TOGGLE, UP }

    private final String name;
    private State state = State.DOWN;

    public Tunnel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }
}
