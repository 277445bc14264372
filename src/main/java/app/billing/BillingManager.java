/*
 * Defines the premium-purchase operations the UI relies on: preparing billing, starting or
 * restoring a purchase, reading premium state, and registering completion and status callbacks.
 */
package app.billing;

import app.ui.listener.BillingManagerListener;

public interface BillingManager {

    boolean isPremium();

    void setStatusListener(BillingManagerListener billingManagerListener);

    boolean isPurchaseRequired();

    void restorePurchases();

    void setPurchaseListener(BillingListener billingListener);

    void startConnection();

    void checkPurchases();


    interface BillingListener {

        void onComplete();
    }

}
