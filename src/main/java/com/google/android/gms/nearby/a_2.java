/*
 * Static entry points for four Nearby features: bootstrap, connections, messages and sharing. Each
 * Api object is built from a name string plus the Nh and Ng members of its implementing class.
 * Each Api is paired with implementation singletons created once when the class loads. Messages
 * and sharing each expose two implementation objects besides their Api. The private constructor
 * keeps the class from being instantiated.
 */
package com.google.android.gms.nearby;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.agd;
import com.google.android.gms.internal.ahj;
import com.google.android.gms.nearby.messages.f;
import com.google.android.gms.nearby.messages.g;
import com.google.android.gms.nearby.messages.h;
import com.google.android.gms.nearby.messages.internal.m;
import com.google.android.gms.nearby.messages.internal.o;
import com.google.android.gms.nearby.sharing.d;
import com.google.android.gms.nearby.sharing.e;
import com.google.android.gms.nearby.sharing.internal.p;
import com.google.android.gms.nearby.sharing.internal.r;

public final class a_2 {
    public static final Api<Api.ApiOptions.NoOptions> buV = new Api("Nearby.BOOTSTRAP_API", agd.Nh, agd.Ng);
    public static final com.google.android.gms.nearby.bootstrap.a_2 buW = new agd();
    public static final Api<Api.ApiOptions.NoOptions> buN = new Api("Nearby.CONNECTIONS_API", ahj.Nh, ahj.Ng);
    public static final com.google.android.gms.nearby.connection.a_2 buO = new ahj();
    public static final f buQ = new m();
    /**
     * Unlike the other three Api objects, MESSAGES_API is typed to take h options rather than
     * NoOptions.
     */
    public static final Api<h> buP = new Api("Nearby.MESSAGES_API", m.Nh, m.Ng);
    public static final g buR = new o();
    public static final d buT = new p();
    public static final e buU = new r();
    public static final Api<Api.ApiOptions.NoOptions> buS = new Api("Nearby.SHARING_API", p.Nh, p.Ng);

    private a_2() {
    }
}
