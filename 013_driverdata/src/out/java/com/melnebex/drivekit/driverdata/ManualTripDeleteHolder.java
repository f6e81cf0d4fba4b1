/*
 * Bundles a request tag with the listener that awaits a manual trip deletion, so both can be
 * stored and passed as one immutable value.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteQueryListener;

public final class ManualTripDeleteHolder {

    public final String requestTag;
    public final ManualTripDeleteQueryListener listener;

    public ManualTripDeleteHolder(String requestTag, ManualTripDeleteQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
