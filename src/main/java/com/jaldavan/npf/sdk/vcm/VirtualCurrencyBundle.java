package com.jaldavan.npf.sdk.vcm;

/**
 * A virtual currency item on sale.
 */
public class VirtualCurrencyBundle {
    protected String title;
    protected String displayPrice;

    public String getTitle() {
        return title;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}
