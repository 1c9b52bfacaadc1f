/*
 * The base for operations whose result is c. When an operation fails, createFailedResult wraps the
 * Status in a t, whose getters return null or false.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class s extends com.google.android.gms.cast.internal.b
{

    public s(GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
    }

    @Override
    public Result createFailedResult(Status status)
    {
        return i(status);
    }

    public c i(Status status)
    {
        return new t(this, status);
    }
}
