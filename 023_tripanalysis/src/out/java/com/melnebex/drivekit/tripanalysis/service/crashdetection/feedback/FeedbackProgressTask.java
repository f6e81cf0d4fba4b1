/*
 * Timer task, scheduled every second by FeedbackTimerTask, that reports progress to the registered
 * crash feedback listener and, once the shared counter reaches the timeout, starts sensor data
 * collection for the current crash.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback;

import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis;
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo;

import java.util.TimerTask;

public final class FeedbackProgressTask extends TimerTask {

    @Override
    public final void run() {
        DKCrashFeedbackListener listener = DriveKitTripAnalysis.INSTANCE.getCrashFeedbackListener$TripAnalysis_release();
        if (listener != null) {
            // Reports the count before it is advanced, so the first run reports 0.
            listener.onProgress(
                    CrashFeedbackHelper.retryCount,
                    CrashFeedbackHelper.feedbackTimeoutSeconds
            );
        }

        // With a timeout of 30, runs report 0 through 30, and only the run that sees 30 moves on
        // to collecting data.
        if (CrashFeedbackHelper.retryCount >= CrashFeedbackHelper.feedbackTimeoutSeconds) {

            DKCrashInfo crash = CrashFeedbackHelper.currentCrash;
            // With no crash recorded nothing is collected, and the counter is not advanced in this
            // branch.
            if (crash != null) {
                SensorDataFeedbackListener sensorListener =
                        new SensorDataFeedbackListener(crash, new FeedbackSentNotifier());
                CrashFeedbackHelper.collectSensorData(sensorListener);
            }

        } else {
            CrashFeedbackHelper.retryCount++;
        }
    }
}
