/*
 * Extends the superclass record with a reference to the account it belongs to; AccountInfoCallback
 * builds it from the response's mii object.
 */
package com.jaldavan.npf.sdk.internal.impl;

import com.jaldavan.npf.sdk.user.Mii;

/**
 * Mii
 */

class MiiInfo extends Mii {

    final NintendoAccountImpl owner;

    MiiInfo(NintendoAccountImpl owner, String id, byte[] storeData, String imageOrigin, String etag, String favoriteColor) {
        super(id, storeData, imageOrigin, etag, favoriteColor);

        this.owner = owner;
    }
}
