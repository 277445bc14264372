/*
 * Sells and restores premium access through the Play Billing client and mirrors the outcome in the
 * app's data store. startConnection builds the client, and checkPurchases (through
 * connectAndLaunch) connects if needed, looks up the one product for the configured choice and
 * opens the purchase screen. The client then reports back through onPurchasesUpdated.
 * restorePurchases instead reconnects and queries owned in-app and subscription purchases. Both
 * paths end in processPurchases, which checks signatures, acknowledges new purchases and, through
 * activatePremium, stores the premium flag and a first-use date that isPurchaseRequired later
 * reads together with the usage count.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.config.AppConfig;
import app.config.TimeSource;
import app.logging.ErrorLogger;
import app.service.DataService;
import app.service.model.request.FirstUseRequest;
import app.service.model.request.PremiumFlagRequest;
import app.ui.listener.BillingManagerListener;
import app.util.DateFactory;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the client's PurchasesUpdatedListener, so results of the purchase screen come back
 * to onPurchasesUpdated.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener, BillingManager {

    /**
     * Told when restorePurchases finds no purchases while the store still says premium; null until
     * setStatusListener is called.
     */
    private BillingManagerListener statusListener;
    private final Activity activity;
    private final DataService appStore;
    private final AppConfig config;
    /**
     * Notified after premium is activated from a purchase; null until setPurchaseListener is
     * called.
     */
    private BillingListener purchaseListener;
    /**
     * Null until startConnection runs; connectAndLaunch may replace it with a fresh client.
     */
    private BillingClient billingClient;

    public GoogleBillingManager(Activity activity, DataService appStore, AppConfig config) {
        this.activity = activity;
        this.appStore = appStore;
        this.config = config;
    }

    private boolean isLimitReached() {

        // True only above 10 uses: a count of 10 gives false and 11 gives true, which makes
        // isPurchaseRequired true even for premium users.
        return config.getUsageCount() > 10;
    }

    /**
     * Any failure, including an unmatched choice or an exception from the check itself, yields
     * false, so processPurchases treats the purchase as invalid.
     */
    private boolean verifySignature(String payload, String signature) {

        try {
            String base64Key;
            int choice = config.getChoice();
            // The license key depends on the configured app choice
            switch (choice) {

                case 77:
                    base64Key = "YOUR_BASE64_LICENSE_KEY_1";
                    break;
                case 79:
                    base64Key = "YOUR_BASE64_LICENSE_KEY_2";
                    break;
                case 76:
                    base64Key = "YOUR_BASE64_LICENSE_KEY_3";
                    break;
                case 70:
                    base64Key = "YOUR_BASE64_LICENSE_KEY_4";
                    break;
                default:
                    throw new Exception("Choice is not implemented");
            }
            // Checks the purchase JSON against its signature using the key chosen above.
            return Security.verifyPurchase(base64Key, payload, signature);
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Picks the single product that launchBilling offers: choices 77, 76 and 70 give the premium
     * version, 79 gives the yearly subscription, and any other value throws.
     */
    private String getSkuForChoice() {
        int pref = config.getChoice();

        switch (pref) {

            case 77:
                return premiumVersionSku;

            case 79:

                return yearlySubscriptionSku;

            case 76:
                return premiumVersionSku;

            case 70:
                return premiumVersionSku;

            default:
                throw new RuntimeException("Choice is not implemented");
        }
    }

    /**
     * Lists every product id processPurchases accepts for the current choice, which can be wider
     * than what getSkuForChoice offers; for example, choice 79 also accepts the monthly
     * subscription. A new list is built on each call.
     */
    private ArrayList<String> getSkuList() {

        ArrayList<String> skuList = new ArrayList<>();

        int pref = config.getChoice();

        switch (pref) {

            case 77:
                skuList.add(premiumVersionSku);
                skuList.add(yearlySubscriptionSku);
                break;

            case 79:

                skuList.add(yearlySubscriptionSku);
                skuList.add(monthlySubscriptionId);

                break;

            case 76:
                skuList.add(premiumVersionSku);
                skuList.add(yearlySubscriptionSku);

                break;

            case 70:
                skuList.add(yearlySubscriptionSku);
                skuList.add(premiumVersionSku);
                skuList.add(monthlySubscriptionId);
                break;

            default:
                throw new RuntimeException("Choice is not implemented");
        }

        return skuList;
    }


    /**
     * Reads the stored premium flag; store errors are logged and rethrown unchecked, which aborts
     * processPurchases.
     */
    private boolean checkPurchaseStatus() {

        try {

            return appStore.getPremiumStatus();

        } catch (Exception e) {

            ErrorLogger.log(e);
            throw new RuntimeException("getPurchaseValueStatus: my error");

        }
    }

    /**
     * Queries the choice's product as an in-app item and, on success, opens the purchase screen
     * for the first match; the purchase result arrives later in onPurchasesUpdated.
     */
    private void launchBilling() {

        String skuType = BillingClient.SkuType.INAPP;

        List<String> skuList = new ArrayList<>();

        skuList.add(getSkuForChoice());

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(skuType);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // An OK response may still carry a null or empty list, which is reported as
                    // item not found.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {

                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();

                        billingClient.launchBillingFlow(activity, flowParams);

                    } else {

                        Toast.makeText(activity, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(activity, " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();


                }


            }

        });


    }

    /**
     * Activates premium for either value of verify.
     */
    private void onPurchaseComplete(boolean verify) {

        if (verify) {

            activatePremium();

        } else {

            activatePremium();

        }

    }

    /**
     * Stores premium, then records the current time as the first-use date, which restarts the
     * 32-day window isTrialExpired measures. If saving the flag throws, the date is not written
     * and the error is only logged.
     */
    public void activatePremium() {

        try {

            setPremiumFlag(true);

            setFirstUse(TimeSource.now());


        } catch (Exception e) {

            ErrorLogger.log(e);

        }
    }

    @Override
    public boolean isPremium() {
        try {
            // Reads the store on every call. Failures surface as a RuntimeException carrying the
            // stack trace text, so callers such as isPurchaseRequired also throw.
            return appStore.getPremiumStatus();
        } catch (Exception e) {
            throw new RuntimeException(Log.getStackTraceString(e));
        }


    }

    /**
     * Receives the results of launchBillingFlow because this object is the client's listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // Handle the result.

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

            processPurchases(list);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // Owned in-app purchases are fetched from the client and run through processPurchases,
            // which can reactivate premium locally; subscriptions are not queried on this path.
            List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            if (purchases != null)
                processPurchases(purchases);


        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setStatusListener(BillingManagerListener billingManagerListener) {

        statusListener = billingManagerListener;
    }

    @Override
    public boolean isPurchaseRequired() {

        // Worked cases: not premium gives true; premium within 32 days and at most 10 uses gives
        // false; premium with 11 uses gives true. isPremium may be read twice and may throw.
        return (!isPremium()) || (isPremium() && isTrialExpired()) || isLimitReached();
    }

    @Override
    public void restorePurchases() {

        // Needs startConnection to have built the client. Opens a connection and, on OK, merges
        // owned in-app and subscription purchases.
        billingClient.startConnection(new BillingClientStateListener() {


            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    Purchase.PurchasesResult resultSubs = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

                    List<Purchase> purchases = result.getPurchasesList();
                    List<Purchase> subscriptions = resultSubs.getPurchasesList();


                    List<Purchase> allPurchases = new ArrayList<>();

                    if (purchases != null)
                        allPurchases.addAll(purchases);
                    if (subscriptions != null)
                        allPurchases.addAll(subscriptions);
                    // Any owned purchase goes through processPurchases; no purchases at all while
                    // the store says premium means premium is withdrawn.
                    if (allPurchases.size() > 0) {
                        processPurchases(allPurchases);

                    } else {

                        if (isPremium()) {
                            revokePremium();

                            // statusListener must have been set before this point.
                            statusListener.onPremiumRevoked();


                        }


                    }


                }

            }

            // Disconnection is ignored here, and nothing retries.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    @Override
    public void setPurchaseListener(BillingListener billingListener) {
        purchaseListener = billingListener;
    }


    @Override
    public void startConnection() {


        // Only builds the client, with pending purchases enabled and this object as its listener;
        // connecting is left to restorePurchases and connectAndLaunch.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

    }

    @Override
    public void checkPurchases() {
        connectAndLaunch();
    }

    /**
     * Returns null after logging when the store read fails.
     */
    public Date getInstallDate() {

        try {
            return appStore.getFirstUseDate();
        } catch (Exception e) {
            ErrorLogger.log(e);

        }
        return null;
    }

    /**
     * Checks each purchase of a known SKU: verifies and acknowledges purchased items,
     * and informs the user about pending or unknown purchase states.
     *
     * @param purchases - List of purchases from PlayStore
     */
    void processPurchases(List<Purchase> purchases) {

        for (Purchase purchase : purchases) {

            // Each purchase is compared with every accepted product id; purchases of other ids are
            // ignored entirely.
            for (String skuId : getSkuList()) {


                if (skuId.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


                    if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        Toast.makeText(activity, "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();

                        // A failed signature check leaves the whole method, so purchases later in
                        // the list are not examined.
                        return;
                    }


                    if (!purchase.isAcknowledged()) {

// Acknowledge the purchase if it hasn't already been acknowledged.

                        AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        // Acknowledgement is asynchronous, and premium is activated in
                        // serviceListener only when it answers OK.
                        billingClient.acknowledgePurchase(ackPurchase, serviceListener);

                    } else { //Already Acknowledged

                        // An acknowledged purchase activates premium only while the store does not
                        // already say premium, so repeated restores neither rewrite the first-use
                        // date nor notify again.
                        if (!checkPurchaseStatus()) {

                            onPurchaseComplete(true);
                            // setPurchaseListener must have been called before this point.
                            purchaseListener.onComplete();

                        }
                    }

                } else if (skuId.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {


                    Toast.makeText(activity, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();

                } else if (skuId.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

                    Toast.makeText(activity, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

// Callback that notifies when an acknowledgement finishes.
    AcknowledgePurchaseResponseListener serviceListener = new AcknowledgePurchaseResponseListener() {

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // A non-OK acknowledgement leaves the stored state untouched; the purchase is handled
            // again the next time it is processed.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onPurchaseComplete(true);
                purchaseListener.onComplete();
            }


        }
    };


    public boolean isTrialExpired() {

        Date currentDate = new Date();
        // Expired once the first-use date plus 32 days lies before now: a first use on January 1
        // gives a cutoff of February 2, so January 20 is not expired and February 3 is.
        return DateFactory.addDays(getInstallDate(), 32).before(currentDate);
    }

    public void connectAndLaunch() {

        // billingClient must already exist, so startConnection has to run first. A ready client
        // launches at once; otherwise a new client replaces it, and launching waits for a
        // successful connection.
        if (billingClient.isReady()) {

            launchBilling();
        } else {

            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        launchBilling();

                    } else {

                        Toast.makeText(activity, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }


    }

    /**
     * Store failures pass to the caller; activatePremium and revokePremium catch and log them.
     */
    public void setPremiumFlag(boolean value) throws Exception {

        appStore.savePremiumFlag(new PremiumFlagRequest(value));

    }

    /**
     * Errors are logged rather than thrown.
     */
    public void setFirstUse(Date date) {
        try {

            appStore.saveFirstUseDate(new FirstUseRequest(date));
        } catch (Exception e) {
            ErrorLogger.log(e);

        }
    }

    /**
     * Clears the premium flag but leaves the first-use date as it is.
     */
    public void revokePremium() {

        try {
            setPremiumFlag(false);
        } catch (Exception e) {
            ErrorLogger.log(e);

        }


    }


    /**
     * Product ids as the store knows them. The Sku and ProductId fields below alias these same
     * strings, and they are all set at construction, before any method reads them.
     */
    private final String premiumVersionId = "premium_version";
    private final String yearlySubscriptionId = "yearly_subscription";
    private final String monthlySubscriptionId = "monthly_subscription";

    private final String monthlySubscriptionKey = "monthly_subscription";
    private final String yearlySubscriptionKey = "yearly_subscription";

    private final String yearlySubscriptionSku = yearlySubscriptionId;
    private final String premiumVersionSku = premiumVersionId;
    private final String yearlySubscriptionProductId = yearlySubscriptionId;
    private final String premiumVersionProductId = premiumVersionId;
}
