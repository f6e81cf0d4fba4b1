/*
 * Re-checks crash detection whenever access rights change, but only while crash detection is
 * configured and a trip is running. If crash detection is still available, it is started for the
 * current recorder trip id. Otherwise it is stopped, and position sharing triggered by crash
 * detection is removed as well.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.access.AccessRightListener;

public final class CrashDetectionAccessListener implements AccessRightListener {
    public final void onAccessRightsUpdated() {
        if(TripAnalysisConfig.INSTANCE.getCrashDetection() && DriveKitTripAnalysis.INSTANCE.isTripRunning()){
            if(CrashDetectionManager.INSTANCE.isCrashDetectionAvailable(false)){
                CrashDetectionManager.INSTANCE.startCrashDetection(TripRecorderController.INSTANCE.getTripId());
            } else{
                CrashDetectionManager.INSTANCE.stopCrashDetection();
                SharePositionManager.INSTANCE.removeSharePositionMode(TripEventType.CRASH_DETECTED);
            }
        }

    }
}
