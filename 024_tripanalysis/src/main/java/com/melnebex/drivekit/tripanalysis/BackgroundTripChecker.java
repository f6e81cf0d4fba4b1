/*
 * Reports whether trips can be tracked in the background, based on the Android version, the GPS
 * state and background location approval.
 */
package com.melnebex.drivekit.tripanalysis;

import android.os.Build;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.core.utils.AppStateManager;
import com.melnebex.drivekit.core.utils.ConnectivityType;
import com.melnebex.drivekit.core.utils.DiagnosisHelper;

public abstract class BackgroundTripChecker {
    public static boolean canTrackInBackground() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before API 29 no further checks apply.
        if (sdkVersion < 29) {
            return true;
        }
        // From API 34 onward, GPS must be activated.
        if (sdkVersion >= 34 && !DiagnosisHelper.INSTANCE.isActivated(DriveKit.INSTANCE.getApplicationContext(), ConnectivityType.GPS)) {
            return false;
        }
        // Without background location approval, tracking is allowed only while the app is in the
        // foreground.
        if (!DiagnosisHelper.INSTANCE.hasBackgroundLocationApproved(DriveKit.INSTANCE.getApplicationContext())
                && !AppStateManager.INSTANCE.isAppInForeground()) {
            return false;
        }
        return true;
    }
}
