/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package app.ui.listener;

/**
 * Told when a stored premium flag is cleared because no purchase backs it.
 */
public interface BillingManagerListener {

    void onPremiumRevoked();
}
