/*
 * Bundles a request tag with the listener for a manual trip condition edit; both fields are final,
 * so a holder always refers to one fixed request.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditConditionQueryListener;

public final class ManualTripEditConditionHolder {

    public final String requestTag;
    public final ManualTripEditConditionQueryListener listener;

    public ManualTripEditConditionHolder(String requestTag, ManualTripEditConditionQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
