/*
 * Status constants whose values 0, 1 and 2 each equal their ordinal, unlike in Plan.
 */
package ee.veltefen.uniquevpn.client.model;

public enum Status {
    UNAVAILABLE(0), READY(1), FULL(2);

    private int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
