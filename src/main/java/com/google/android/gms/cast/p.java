/*
 * A builder for o that holds a device, a listener and int flags starting at zero; mi() copies the
 * current values into a new o.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.internal.zzu;

public final class p
{

    CastDevice PD;
    q PE;
    int PF;

    public p(CastDevice castdevice, q castlistener)
    {
        PD = castdevice;
        PE = castlistener;
        PF = 0;
        // The checks run after the fields are set, and each carries the message for its own
        // argument.
        zzu.zzb(castdevice, "CastDevice parameter cannot be null");
        zzu.zzb(castlistener, "CastListener parameter cannot be null");
    }

    public o mi()
    {
        return new o(this);
    }

    // Sets or clears bit 0 of the option flags.
    public p ah(boolean flag)
    {
        if (flag)
        {
            PF = PF | 1;
        } else
        {
            // -2 has every bit but bit 0 set, so PF 3 becomes 2 while the other bits stay; in the
            // branch above, PF 2 with | 1 gives 3.
            PF = PF & -2;
        }
        return this;
    }
}
