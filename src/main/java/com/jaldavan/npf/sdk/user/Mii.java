package com.jaldavan.npf.sdk.user;

/**
 * The Mii of a Nintendo Account.
 */
public class Mii {
    protected String id;
    protected byte[] storeData;
    protected String imageOrigin;
    protected String etag;
    protected String favoriteColor;

    protected Mii(String id, byte[] storeData, String imageOrigin, String etag, String favoriteColor) {
        this.id = id;
        this.storeData = storeData;
        this.imageOrigin = imageOrigin;
        this.etag = etag;
        this.favoriteColor = favoriteColor;
    }

    /**
     * Get the Mii store data.
     *
     * @return the decoded store data, or null when the account sent none
     */
    public byte[] getStoreData() {
        return storeData;
    }
}
