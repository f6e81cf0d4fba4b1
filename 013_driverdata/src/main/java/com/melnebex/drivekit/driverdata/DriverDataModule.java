/*
 * Driver-data module that the core resets through DKBaseModule; reset wipes session state and logs
 * it. Clearing removes stored preference keys, resets the trip database through DbTripAccess, then
 * detaches every sync listener and callback held by DriveKitDriverData.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.core.DriveKitLog;
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils;
import com.melnebex.drivekit.core.module.DKBaseModule;
import com.melnebex.drivekit.dbtripaccess.DbTripAccess;

import kotlin.collections.CollectionsKt;

public final class DriverDataModule implements DKBaseModule {

    /**
     * Single shared instance; the class holds no other state.
     */
    public static final DriverDataModule instance = new DriverDataModule();

    @Override
    public final void reset() {
        clearSessionData();
        DriveKitLog.INSTANCE.i("DriveKit Driver Data", "Module has been reset");
    }

    public final void clearSessionData(){
        //Preferences
        DriveKitSharedPreferencesUtils utils = DriveKitSharedPreferencesUtils.INSTANCE;
        // Trip update dates, synthesis and the three period timelines are removed together in one
        // list call.
        utils.remove(CollectionsKt.listOf(new String[]{"drivekit-trips-last-update-date",
                "drivekit-manual-trips-last-update-date",
                "drivekit-synthesis-pref",
                "drivekit-week-timeline-pref",
                "drivekit-month-timeline-pref",
                "drivekit-year-timeline-pref"}));
        // Driver profile and community statistics are removed one key at a time, each with an
        // extra true flag.
        utils.remove("drivekit-driver-profile-pref",true);
        utils.remove("drivekit-community-statistics-pref",true);

        //DB tables
        DbTripAccess.INSTANCE.reset();

        //Remote helper: remove listeners and callback
        // Each holder's listener or callback is set to null, so no reference from the previous
        // session remains.
        DriveKitDriverData.tripSyncRequestListener.setCallback(null);
        DriveKitDriverData.manualTripSyncRequestListener.setCallback(null);
        DriveKitDriverData.requestSyncTimelineListener.setCallback(null);
        DriveKitDriverData.requestSyncSynthesisListener.setListener(null);
        DriveKitDriverData.requestSyncDriverProfileListener.setResultCallback(null);
    }
}
