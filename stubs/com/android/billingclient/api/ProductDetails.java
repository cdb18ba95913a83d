// Stand-in for the (not served) Play Billing library: details of a product on sale (its one-time price).
package com.android.billingclient.api;

public class ProductDetails {
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    // formattedPrice null means the product has no one-time offer.
    public ProductDetails(String formattedPrice) {
        oneTimePurchaseOfferDetails = formattedPrice == null ? null : new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) { this.formattedPrice = formattedPrice; }

        public String getFormattedPrice() { return formattedPrice; }
    }
}
