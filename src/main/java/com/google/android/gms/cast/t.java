/*
 * The result handed back for a failed s operation. It keeps only the given Status and the
 * operation it came from, returning null from me, mf and mg and false from mh.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

class t
    implements c
{

    final Status Nm;
    final s PG;

    t(s castoperation, Status status1)
    {
        PG = castoperation;
        Nm = status1;
    }

    @Override
    public ApplicationMetadata me()
    {
        return null;
    }

    @Override
    public String mf()
    {
        return null;
    }

    @Override
    public String mg()
    {
        return null;
    }

    @Override
    public Status getStatus()
    {
        return Nm;
    }

    @Override
    public boolean mh()
    {
        return false;
    }
}
