/*
 * Plan constants carry explicit values: V2RAY_FREE is 4 while its ordinal is 1, so read getValue,
 * not ordinal.
 */
package ee.veltefen.uniquevpn.client.model;

public enum Plan {

    FREE(0), V2RAY_FREE(4);

    private int value;

    Plan(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
