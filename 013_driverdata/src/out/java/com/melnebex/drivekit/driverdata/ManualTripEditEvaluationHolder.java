/*
 * Bundles a request tag with the listener for a manual trip evaluation edit; both fields are
 * final, so a holder always refers to one fixed request.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditEvaluationQueryListener;

public final class ManualTripEditEvaluationHolder {

    public final String requestTag;
    public final ManualTripEditEvaluationQueryListener listener;

    public ManualTripEditEvaluationHolder(String requestTag, ManualTripEditEvaluationQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
