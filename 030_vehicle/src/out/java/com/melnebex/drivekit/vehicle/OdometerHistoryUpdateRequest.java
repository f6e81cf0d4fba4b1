/*
 * Immutable holder for an odometer history update, carrying a string key, an int value, and the
 * listener for the result.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryQueryListener;

public final class OdometerHistoryUpdateRequest {
    public final String key;
    /**
     * Stored unchecked, so zero or negative values pass through unchanged.
     */
    public final int value;
    public final OdometerUpdateHistoryQueryListener listener;

    public OdometerHistoryUpdateRequest(String key, int value, OdometerUpdateHistoryQueryListener listener) {
        this.key = key;
        this.value = value;
        this.listener = listener;
    }
}
