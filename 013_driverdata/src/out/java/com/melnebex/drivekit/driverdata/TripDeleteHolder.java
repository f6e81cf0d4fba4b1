/*
 * Bundles a request tag with the listener for a trip deletion into one immutable value that is set
 * once in the constructor.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.TripDeleteQueryListener;

public final class TripDeleteHolder {

    public final String requestTag;
    public final TripDeleteQueryListener listener;

    public TripDeleteHolder(String requestTag, TripDeleteQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
