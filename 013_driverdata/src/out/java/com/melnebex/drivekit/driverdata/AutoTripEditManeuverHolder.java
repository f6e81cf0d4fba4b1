/*
 * Bundles a request tag with the listener for an auto trip maneuver edit; both fields are final
 * and are set only by the constructor.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditManeuverQueryListener;

public final class AutoTripEditManeuverHolder {

    public final String requestTag;
    public final AutoTripEditManeuverQueryListener listener;

    public AutoTripEditManeuverHolder(String requestTag, AutoTripEditManeuverQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
