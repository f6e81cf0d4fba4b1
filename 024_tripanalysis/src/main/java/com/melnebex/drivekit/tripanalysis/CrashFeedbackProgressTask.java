package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo;
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.DKCrashFeedbackListener;

import java.util.TimerTask;

public final class CrashFeedbackProgressTask extends TimerTask {
    @Override
    public final void run() {
        DKCrashFeedbackListener crashFeedbackListener = DriveKitTripAnalysis.INSTANCE.getCrashFeedbackListener();
        if (crashFeedbackListener != null) {
            // Progress is reported on every tick, including the tick that reaches the timeout.
            crashFeedbackListener.onProgress(CrashFeedbackAlerts.crashAlertCount, CrashFeedbackAlerts.alertTimeoutSeconds);
        }
        // After the count reaches alertTimeoutSeconds it stops increasing, and each tick builds
        // feedback while crash info exists.
        if (CrashFeedbackAlerts.crashAlertCount >= CrashFeedbackAlerts.alertTimeoutSeconds) {
            DKCrashInfo lastCrashInfo = CrashFeedbackAlerts.lastCrashInfo;
            if (lastCrashInfo != null) {
                CrashFeedbackSentListener crashUserFeedbackListener = new CrashFeedbackSentListener();
                CrashFeedbackAlerts.buildSensorData(new CrashFeedbackSensorListener(lastCrashInfo, crashUserFeedbackListener));
            }
        } else {
            CrashFeedbackAlerts.crashAlertCount++;
        }
    }
}
