// Stand-in for the Play billing library (not served at a version with these calls): it answers unpaid.
package com.android.billingclient.api;

/**
 * An item on sale, named by its SKU.
 */
public class SkuDetails {
    private final String sku;

    /**
     * Takes the bare SKU, whereas the real class takes JSON.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return sku;
    }
}
