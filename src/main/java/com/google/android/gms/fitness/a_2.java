/*
 * Declares the BLE operations of the fitness API; each method takes a GoogleApiClient and returns
 * a PendingResult, so callers either await the outcome or register a callback for it. N yields
 * devices as a BleDevicesResult, the other calls yield only a Status, and j and k take a listener
 * key string.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.request.StartBleScanRequest;
import com.google.android.gms.fitness.result.BleDevicesResult;

/**
 * Bluetooth Low Energy (BLE) API.
 */
public interface a_2 {
    PendingResult<BleDevicesResult> N(GoogleApiClient client);

    PendingResult<Status> a(GoogleApiClient client, BleDevice device);

    PendingResult<Status> a(GoogleApiClient client, StartBleScanRequest request);

    PendingResult<Status> a(GoogleApiClient client, com.google.android.gms.fitness.request.a_2 request);

    PendingResult<Status> b(GoogleApiClient client, BleDevice device);

    PendingResult<Status> j(GoogleApiClient client, String listenerKey);

    PendingResult<Status> k(GoogleApiClient client, String listenerKey);
}
