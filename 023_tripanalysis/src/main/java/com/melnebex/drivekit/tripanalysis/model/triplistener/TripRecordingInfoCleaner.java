package com.melnebex.drivekit.tripanalysis.model.triplistener;

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils;

/**
 * Util class clearing the stored trip recording info.
 */
public abstract class TripRecordingInfoCleaner {

    /**
     * Deletes the persisted trip recording info entry from DriveKit shared preferences.
     */
    public static void clearTripRecordingInfo() {

        DriveKitSharedPreferencesUtils.INSTANCE.remove(
                "drivekit-trip-recording-info",
                true
        );
    }
}
