// Stand-in for the (not served) Play Billing library: one purchase (state, product ids, token).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final int purchaseState;
    private final List<String> products;
    private final String purchaseToken;

    /**
     * The library builds a Purchase from JSON and a signature, not these fields.
     */
    public Purchase(int purchaseState, List<String> products, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() { return purchaseState; }

    public List<String> getProducts() { return products; }

    public String getPurchaseToken() { return purchaseToken; }
}
