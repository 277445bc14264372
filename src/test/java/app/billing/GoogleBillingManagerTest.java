/*
 * Robolectric tests that drive GoogleBillingManager through a set-up activity with a real
 * LocalCalendarService and AppConfig, checking the toasts it shows, its premium state and how
 * often its two listeners fire. JUnit creates a new instance for each test, so the fields and both
 * counters start fresh, and the after hook clears any owned purchases a test has set.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.config.AppConfig;
import app.service.model.request.FirstUseRequest;
import app.service.model.request.PremiumFlagRequest;
import app.util.DateFactory;

import core.logic.app.service.LocalCalendarService;
import core.logic.app.service.ServiceFactory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LocalCalendarService service = ServiceFactory.getService(activity);
    private final GoogleBillingManager manager = new GoogleBillingManager(activity, service, new AppConfig(activity));
    private int revoked;
    private int completed;

    /**
     * Builds an unacknowledged purchase from JSON with the given state and a fixed signature
     * string, which the tests expect the manager to reject.
     */
    private static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"productId\":\"premium_version\",\"purchaseState\":" + state
                + ",\"acknowledged\":false,\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl");
    }

    @Before
    public void setUp() {
        // The counters record how often the manager reports a revoked status and a completed
        // purchase.
        manager.setStatusListener(() -> revoked++);
        manager.setPurchaseListener(() -> completed++);
    }

    @After
    public void clearPurchases() {
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.INAPP, null);
    }

    @Test
    public void checkPurchasesEndsWithNothingBought() {
        manager.startConnection();
        manager.checkPurchases();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isPremium());
    }

    @Test
    public void purchasesFailTheSignatureCheck() throws Exception {
        manager.startConnection();
        // Even a PURCHASED state with an OK result is refused because the signature does not
        // verify, so nothing is granted.
        manager.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                List.of(purchase(Purchase.PurchaseState.PURCHASED)));
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());

        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.INAPP, List.of(purchase(Purchase.PurchaseState.PENDING)));
        // An already-owned answer carries no list, so the manager reads the owned purchases
        // itself; a pending one gives the pending toast and never fires the purchase listener.
        manager.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, ""), null);
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isPremium());
        assertEquals(0, completed);
    }

    @Test
    public void restoringNoPurchaseRevokesAStoredPremium() throws Exception {
        service.savePremiumFlag(new PremiumFlagRequest(true));
        manager.startConnection();
        // With nothing owned, the stored premium flag is cleared and the status listener fires
        // exactly once.
        manager.restorePurchases();
        assertFalse(manager.isPremium());
        assertEquals(1, revoked);
    }

    @Test
    public void purchaseIsRequiredUnlessPremiumInItsTrialAndUsageLimit() throws Exception {
        // Premium alone is not enough: with first use 33 days back a purchase is still required,
        // and with first use today the usage count decides, 10 passing and 11 failing.
        assertTrue(manager.isPurchaseRequired());

        service.savePremiumFlag(new PremiumFlagRequest(true));
        service.saveFirstUseDate(new FirstUseRequest(DateFactory.addDays(new Date(), -33)));
        assertTrue(manager.isPurchaseRequired());

        service.saveFirstUseDate(new FirstUseRequest(new Date()));
        activity.getSharedPreferences(AppConfig.PREFERENCES, 0).edit().putInt("usageCount", 10).commit();
        assertFalse(manager.isPurchaseRequired());
        activity.getSharedPreferences(AppConfig.PREFERENCES, 0).edit().putInt("usageCount", 11).commit();
        assertTrue(manager.isPurchaseRequired());
    }
}
