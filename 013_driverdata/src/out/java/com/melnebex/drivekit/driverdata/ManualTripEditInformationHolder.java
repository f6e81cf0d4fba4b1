/*
 * Bundles a request tag with the listener for a manual trip information edit; both fields are
 * final, so a holder always refers to one fixed request.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditInformationQueryListener;

public final class ManualTripEditInformationHolder {

    public final String requestTag;
    public final ManualTripEditInformationQueryListener listener;

    public ManualTripEditInformationHolder(String requestTag, ManualTripEditInformationQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
