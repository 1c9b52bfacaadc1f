/*
 * Options for the Plus Api: a string and a set of strings. They are filled from a j builder
 * obtained through Oc, or default to null and an empty set.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

import java.util.HashSet;
import java.util.Set;

public final class i implements Api.ApiOptions.Optional {
    final String bgV;
    final Set<String> bwC;

    i() {
        this.bgV = null;
        this.bwC = new HashSet();
    }

    private i(j builder) {
        this.bgV = builder.bgV;
        this.bwC = builder.bwC;
    }

    public static j Oc() {
        return new j();
    }
}
