/*
 * Declares the operations a caller can run against a connected GoogleApiClient, each taking the
 * client first. Some return a value at once. Some perform a call immediately and throw IOException
 * on failure. The rest return a PendingResult of c or Status that completes later. e is the
 * implementation in this package.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public interface d
{

    public abstract void h(GoogleApiClient googleapiclient)
        throws IOException;

    public abstract double l(GoogleApiClient googleapiclient);

    public abstract PendingResult<c> d(GoogleApiClient googleapiclient, String s);

    public abstract PendingResult<c> b(GoogleApiClient googleapiclient, String s, String s1);

    public abstract PendingResult<Status> j(GoogleApiClient googleapiclient);

    public abstract PendingResult<c> c(GoogleApiClient googleapiclient, String s);

    /**
     * Takes launch settings as a LaunchOptions object; e turns the deprecated boolean overload
     * below into one of these and makes the same call.
     */
    public abstract PendingResult<c> a(GoogleApiClient googleapiclient, String s, LaunchOptions launchoptions);

    @Deprecated
    public abstract PendingResult<c> a(GoogleApiClient googleapiclient, String s, boolean flag);

    public abstract void f(GoogleApiClient googleapiclient, String s)
        throws IOException;

    public abstract PendingResult<c> i(GoogleApiClient googleapiclient);

    public abstract PendingResult<Status> a(GoogleApiClient googleapiclient, String s, String s1);

    public abstract void a(GoogleApiClient googleapiclient, String s, r messagereceivedcallback)
        throws IOException;

    /**
     * Like the other IOException methods, this runs its call at once instead of returning a
     * PendingResult.
     */
    public abstract void a(GoogleApiClient googleapiclient, boolean flag)
        throws IOException;

    public abstract void a(GoogleApiClient googleapiclient, double d)
        throws IOException;

    public abstract PendingResult<Status> e(GoogleApiClient googleapiclient, String s);

    public abstract PendingResult<Status> k(GoogleApiClient googleapiclient);

    public abstract ApplicationMetadata p(GoogleApiClient googleapiclient);

    public abstract String q(GoogleApiClient googleapiclient);

    public abstract boolean m(GoogleApiClient googleapiclient);

    public abstract int n(GoogleApiClient googleapiclient);

    public abstract int o(GoogleApiClient googleapiclient);
}
