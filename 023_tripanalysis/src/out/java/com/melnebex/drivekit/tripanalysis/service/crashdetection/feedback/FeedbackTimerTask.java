/*
 * Periodic task that does two separate things on each run. When a crash feedback listener exists,
 * it starts the one-second progress timer once. It also counts its own runs in shared state and,
 * from the 360th count on, collects sensor data for the current crash.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback;

import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis;
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo;

import java.util.Timer;
import java.util.TimerTask;

public final class FeedbackTimerTask extends TimerTask {

    @Override
    public final void run() {
        // The sending flag is set before scheduling, so later runs do not start a second progress
        // timer while it stays set.
        if (DriveKitTripAnalysis.INSTANCE.getCrashFeedbackListener$TripAnalysis_release() != null && !CrashFeedbackHelper.sending) {
            CrashFeedbackHelper.sending = true;
            FeedbackProgressTask task = new FeedbackProgressTask();
            Timer timer = new Timer();
            CrashFeedbackHelper.timeoutTimer = timer;
            // Delay 0 starts progress right away, and the 1000 ms period drives one progress step
            // per second.
            timer.schedule(task, 0L, 1000L);
        }

        int pendingCount = CrashFeedbackHelper.pendingCount;
        // The count stops growing at 360, so every run from then on that finds a crash collects
        // again.
        if (pendingCount >= 360) {
            DKCrashInfo crash = CrashFeedbackHelper.currentCrash;
            if (crash != null) {
                SensorDataFeedbackListener listener =
                        new SensorDataFeedbackListener(crash, new FeedbackSentNotifier());
                CrashFeedbackHelper.collectSensorData(listener);
            }
        } else {
            CrashFeedbackHelper.pendingCount = pendingCount + 1;
        }
    }
}
