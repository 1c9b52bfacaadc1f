/*
 * Lookups against a GoogleApiClient. One returns a b.a_2 object directly. Five return pending e
 * results, taking no extra arguments, varargs strings, a string collection, one string, or an int
 * with a string.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collection;

public interface d {
    com.google.android.gms.plus.a.b.a_2 ay(GoogleApiClient googleApiClient);

    PendingResult<e> az(GoogleApiClient googleApiClient);

    PendingResult<e> a(GoogleApiClient googleApiClient, String... values);

    PendingResult<e> a(GoogleApiClient googleApiClient, Collection<String> collection);

    PendingResult<e> L(GoogleApiClient googleApiClient, String str);

    PendingResult<e> a(GoogleApiClient googleApiClient, int i, String str);
}
