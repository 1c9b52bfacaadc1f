/*
 * Options built from a p: the device, listener and flag bits are copied when mi() runs. So later
 * ah calls on the same p do not change an o that is already built. The static a is a deprecated
 * shortcut that returns a new p.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;

public final class o
    implements Api.ApiOptions.HasOptions
{

    final CastDevice PA;
    final q PB;
    final int PC;

    o(p castoptionsbuilder)
    {
        PA = castoptionsbuilder.PD;
        PB = castoptionsbuilder.PE;
        PC = castoptionsbuilder.PF;
    }

    @Deprecated
    public static p a(CastDevice castdevice, q castlistener)
    {
        return new p(castdevice, castlistener);
    }
}
