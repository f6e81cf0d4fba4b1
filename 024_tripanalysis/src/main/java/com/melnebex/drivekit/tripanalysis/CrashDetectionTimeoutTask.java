package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo;

import java.util.Timer;
import java.util.TimerTask;

public final class CrashDetectionTimeoutTask extends TimerTask {
    @Override
    public final void run() {
        // Playback starts at most once while isPlaybackActive is set. The progress task ticks
        // immediately, then every 1000 ms.
        if (DriveKitTripAnalysis.INSTANCE.getCrashFeedbackListener() != null && !CrashFeedbackAlerts.isPlaybackActive) {
            CrashFeedbackAlerts.isPlaybackActive = true;
            CrashFeedbackProgressTask crashFeedbackProgressTask = new CrashFeedbackProgressTask();
            Timer alertTimer = new Timer();
            CrashFeedbackAlerts.alertTimer = alertTimer;
            alertTimer.schedule(crashFeedbackProgressTask, 0L, 1000L);
        }
        int count = CrashFeedbackAlerts.pendingAlertCount;
        // The counter stops at 360. From then on, each run builds feedback if crash info exists.
        if (count >= 360) {
            DKCrashInfo dKCrashInfo = CrashFeedbackAlerts.lastCrashInfo;
            if (dKCrashInfo != null) {
                CrashFeedbackSentListener crashUserFeedbackListener = new CrashFeedbackSentListener();
                CrashFeedbackAlerts.buildSensorData(new CrashFeedbackSensorListener(dKCrashInfo, crashUserFeedbackListener));
                return;
            }
            return;
        }
        CrashFeedbackAlerts.pendingAlertCount = count + 1;
    }
}
