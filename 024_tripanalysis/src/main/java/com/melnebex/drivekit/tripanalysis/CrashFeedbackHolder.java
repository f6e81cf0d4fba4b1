/*
 * Holds one CancelTripData value as feedback data, set at construction.
 */
package com.melnebex.drivekit.tripanalysis;

public final class CrashFeedbackHolder {
    public final CancelTripData feedbackData;

    public CrashFeedbackHolder(CancelTripData cancelTripData) {
        this.feedbackData = cancelTripData;
    }
}
