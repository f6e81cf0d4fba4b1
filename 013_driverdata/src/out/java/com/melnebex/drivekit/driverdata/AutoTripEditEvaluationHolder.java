/*
 * Bundles a request tag with the listener for an auto trip evaluation edit; both fields are final,
 * so a holder always refers to one fixed request.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditEvaluationQueryListener;

public final class AutoTripEditEvaluationHolder {

    public final String requestTag;
    public final AutoTripEditEvaluationQueryListener listener;

    public AutoTripEditEvaluationHolder(String requestTag, AutoTripEditEvaluationQueryListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;
    }
}
