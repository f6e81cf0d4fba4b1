/*
 * Decides whether location tracking may run, based on the Android version, the GPS state,
 * background-location approval and whether the app is in the foreground.
 */
package com.melnebex.drivekit.tripanalysis.utils;

import android.os.Build;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.core.utils.AppStateManager;
import com.melnebex.drivekit.core.utils.ConnectivityType;
import com.melnebex.drivekit.core.utils.DiagnosisHelper;

public abstract class BackgroundLocationChecker {

    public static boolean isLocationTrackingAllowed() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            // From API 29 to 33 the GPS state is not checked, and from API 34 GPS must be on.
            // Either way, tracking needs background-location approval or a foreground app; for
            // example, API 34 with GPS off returns false.
            return (sdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || DiagnosisHelper.INSTANCE.isActivated(DriveKit.INSTANCE.getApplicationContext(), ConnectivityType.GPS))
                    && (DiagnosisHelper.INSTANCE.hasBackgroundLocationApproved(DriveKit.INSTANCE.getApplicationContext()) || AppStateManager.INSTANCE.isAppInForeground());
        } else {
            // Below Android 10 the method always allows tracking.
            return true;
        }
    }
}
