/*
 * Bundles a request tag with the listener for a manual trip maneuver edit; both fields are final,
 * so a holder always refers to one fixed request.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditManeuverQueryListener;

public final class ManualTripEditManeuverHolder {

    public final String requestTag;
    public final ManualTripEditManeuverQueryListener listener;

    public ManualTripEditManeuverHolder(String requestTag, ManualTripEditManeuverQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
