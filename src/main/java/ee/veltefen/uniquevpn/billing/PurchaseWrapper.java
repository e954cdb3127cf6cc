/*
 * Pairs a Play Billing Purchase with an acknowledged flag that is held in the wrapper and changed
 * only through setAcknowledged or by code in the same package.
 */
package ee.veltefen.uniquevpn.billing;

import com.android.billingclient.api.Purchase;

public class PurchaseWrapper {

    Purchase purchase;

    boolean acknowledged;

    public PurchaseWrapper(Purchase purchase, boolean acknowledged) {
        this.purchase = purchase;
        this.acknowledged = acknowledged;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
}
