/*
 * Immutable holder for an odometer history deletion, carrying a string key, an int value, and the
 * listener for the result.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryQueryListener;

public final class OdometerDeleteHistoryRequest {
    public final String key;
    /**
     * Stored unchecked, so any int, including zero or a negative number, is kept.
     */
    public final int value;
    public final OdometerDeleteHistoryQueryListener listener;

    public OdometerDeleteHistoryRequest(String key, int value, OdometerDeleteHistoryQueryListener listener) {
        this.key = key;
        this.value = value;
        this.listener = listener;
    }
}
