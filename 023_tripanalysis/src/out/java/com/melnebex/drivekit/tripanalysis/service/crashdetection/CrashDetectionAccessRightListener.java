package com.melnebex.drivekit.tripanalysis.service.crashdetection;

import com.melnebex.drivekit.core.access.AccessRightListener;
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis;
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig;
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController;
import com.melnebex.drivekit.tripanalysis.networking.TripSharingEventType;
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder;

/**
 * Access rights listener for crash detection. On update during a running trip, starts crash detection
 * if it is available, otherwise stops it.
 */
public final class CrashDetectionAccessRightListener implements AccessRightListener {

    @Override
    public void onAccessRightsUpdated() {
        // Updates are ignored unless crash detection is enabled and a trip is running.
        if (TripAnalysisConfig.INSTANCE.getCrashDetection() && DriveKitTripAnalysis.isTripRunning()) {
            if (CrashDetectionManager.checkAvailability(false)) {
                // Restarts with the recorder's current state.
                CrashDetectionManager.start(TripRecorder.state);
            }
            else {
                // When detection becomes unavailable, it stops and crash position sharing is
                // withdrawn.
                CrashDetectionManager.stop();
                SharePositionController.removeMode(TripSharingEventType.CRASH_DETECTED);
            }
        }
    }
}
