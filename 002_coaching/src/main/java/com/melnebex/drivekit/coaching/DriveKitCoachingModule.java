/*
 * Clears coaching session state through the singleton INSTANCE: reset calls clearSessionData and
 * then logs, and clearSessionData removes the stored messages last-update date, resets
 * DbCoachingAccess, and nulls the CoachingMessagesRequest held by the listener obtained from
 * DriveKitCoaching.
 */
package com.melnebex.drivekit.coaching;

import com.melnebex.drivekit.core.DriveKitLog;
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils;
import com.melnebex.drivekit.core.module.DKBaseModule;
import com.melnebex.drivekit.dbcoachingaccess.DbCoachingAccess;

public final class DriveKitCoachingModule implements DKBaseModule {
    public static final DriveKitCoachingModule INSTANCE = new DriveKitCoachingModule();

    public final void reset() {
        // Clearing comes first, so the reset log line is written only after the state is removed.
        clearSessionData();
        DriveKitLog log = DriveKitLog.INSTANCE;
        log.i("DriveKit Driver Coaching", "Module has been reset");
    }


    public final void clearSessionData() {
        DriveKitSharedPreferencesUtils.INSTANCE.remove("drivekit-messages-last-update-date", true);
        DbCoachingAccess.INSTANCE.reset();

        CoachingMessageSyncListener requestSyncListener = DriveKitCoaching.INSTANCE.getRequestSyncCoachingMessageListener$drivekit_sdk();
        requestSyncListener.setPendingSync(null);
    }
}
