/*
 * Declares fitness data type calls: a builds a type from a DataTypeCreateRequest and l takes a
 * type name, both yielding a DataTypeResult, while O returns only a Status.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.DataTypeResult;

public interface b {
    PendingResult<Status> O(GoogleApiClient client);

    PendingResult<DataTypeResult> a(GoogleApiClient client, DataTypeCreateRequest request);

    PendingResult<DataTypeResult> l(GoogleApiClient client, String dataTypeName);
}
