/*
 * Holds the panorama Api together with its client key and builder, plus a c instance for issuing
 * requests.
 */
package com.google.android.gms.e;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$ApiOptions$NoOptions;
import com.google.android.gms.common.api.Api$ClientKey;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.internal.aig;
import com.google.android.gms.internal.ain;

// Entry point of the "Panorama.API" client.
public final class a_2 {
    public static final Api$ClientKey<ain> Ng = new Api$ClientKey<>();
    static final Api$zza<ain, Api$ApiOptions$NoOptions> Nh = new b();
    /**
     * Static fields initialize in textual order, so Nh and Ng must stay above this line or the Api
     * would receive null.
     */
    public static final Api<Api$ApiOptions$NoOptions> MZ = new Api<>("Panorama.API", a_2.Nh, a_2.Ng);
    public static final c bvY = new aig();

    private a_2() {
    }
}
