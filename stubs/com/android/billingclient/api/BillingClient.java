// Stand-in for the (not served) Play Billing library: client for in-app purchases; with no store here it answers "unpaid": no purchases, no products, no purchase flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {}
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BillingClient(Context context, PurchasesUpdatedListener listener) {}

    public static Builder newBuilder(Context context) { return new Builder(context); }

    /**
     * Unlike the Play Billing library, this stub binds to no service and always reports OK on the
     * main thread.
     */
    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() { listener.onBillingSetupFinished(result(BillingResponseCode.OK)); }
        });
    }

    public void endConnection() {}

    // Nothing was ever bought here.
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.<Purchase>emptyList()); }
        });
    }

    // No store, so no product is offered.
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() { listener.onProductDetailsResponse(result(BillingResponseCode.OK), Collections.<ProductDetails>emptyList()); }
        });
    }

    // No purchase flow can run here; no purchase is ever reported.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns BILLING_UNAVAILABLE without showing any purchase screen, where the library would
        // launch one.
        return result(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    // No purchase exists here to acknowledge.
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        post(new Runnable() {
            @Override
            public void run() { listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)); }
        });
    }

    private void post(Runnable r) { mainHandler.post(r); }

    private static BillingResult result(int code) { return BillingResult.newBuilder().setResponseCode(code).build(); }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        /**
         * The purchases listener is dropped and never called.
         */
        public BillingClient build() { return new BillingClient(context, listener); }
    }
}
