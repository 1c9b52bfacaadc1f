/*
 * Base for Plus API calls resolving to R. It passes g.Ng and the given client to the zza.zza
 * superclass, typed to the internal k client.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.zza;

public abstract class k<R extends Result> extends zza.zza<R, com.google.android.gms.plus.internal.k> {
    public k(GoogleApiClient googleApiClient) {
        super(g.Ng, googleApiClient);
    }
}
