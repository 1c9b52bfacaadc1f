/*
 * Calls against a GoogleApiClient: one returns a pending Status, one returns a String directly,
 * and one deprecated call returns nothing.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface a_2 {
    PendingResult<Status> au(GoogleApiClient googleApiClient);

    String aw(GoogleApiClient googleApiClient);

    @Deprecated
    void av(GoogleApiClient googleApiClient);
}
