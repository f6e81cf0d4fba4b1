/*
 * Immutable holder pairing a string key with the listener to notify when an odometer sync query
 * finishes.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.odometer.OdometerSyncQueryListener;

public final class OdometerSyncRequest {
    public final String key;
    public final OdometerSyncQueryListener listener;

    public OdometerSyncRequest(String key, OdometerSyncQueryListener listener) {
        this.key = key;
        this.listener = listener;
    }
}
