/*
 * Holds the static Api named "CastRemoteDisplay.API", built from an x factory and a new client
 * key, plus Qk built on that same key.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.vc;
import com.google.android.gms.internal.vl;

public final class w
{

    public static final Api<y> MZ;
    private static final Api.zza<vl, y> Nh = new x();
    private static final Api.ClientKey<vl> Ng = new Api.ClientKey<>();
    public static final ac Qk;

    private w()
    {
    }

    /**
     * Java runs static initialisers in source order, so Nh and Ng are already set when this block
     * reads them.
     */
    static 
    {
        MZ = new Api<>("CastRemoteDisplay.API", Nh, Ng);
        Qk = new vc(Ng);
    }
}
