/*
 * Calls against a GoogleApiClient that yield pending results. Two produce c results: one from the
 * client alone, one from an int, three strings and a Uri. Two produce Status: one from a string,
 * one from a moment object.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface b {
    PendingResult<c> ax(GoogleApiClient googleApiClient);

    PendingResult<c> a(GoogleApiClient googleApiClient, int i, String firstText, Uri uri, String secondText, String thirdText);

    PendingResult<Status> K(GoogleApiClient googleApiClient, String str);

    PendingResult<Status> a(GoogleApiClient googleApiClient, com.google.android.gms.plus.a.a.c moment);
}
