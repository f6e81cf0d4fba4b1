/*
 * Starts and stops a service as a foreground location service: the start helper picks the
 * `startForeground` overload by API level and turns platform start failures into the library's own
 * exceptions, so callers handle two exception types instead of platform ones.
 */
package com.melnebex.drivekit.tripanalysis.utils

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build

import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException

/**
 * Call Service.stopForeground(STOP_FOREGROUND_REMOVE) on all APIs, dismissing the notification.
 */
internal fun Service.stopForegroundCompat() {
    // The notification is removed together with leaving the foreground state, so callers need no
    // separate cancel.
    this.stopForeground(Service.STOP_FOREGROUND_REMOVE)
}

/**
 * Call Service.startForeground(int, Notification), with an added built-in FOREGROUND_SERVICE_TYPE_LOCATION
 * starting at Android API 29.
 */
internal fun Service.startForegroundCompat(notificationId: Int, notification: Notification){
    // `ForegroundServiceStartNotAllowedException` exists only from Android 12 (API 31), so it can
    // be caught only in this branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            this.startForeground(
                notificationId, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        }
        catch (e: ForegroundServiceStartNotAllowedException) {
            // The platform throws this when the foreground start is not allowed in the app's
            // current state, such as from the background.
            throw DKForegroundServiceStartNotAllowedException()
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            this.startForeground(
                notificationId, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    } else {
        // Below API 29 the typed overload does not exist, so no type is passed and no exception is
        // mapped.
        this.startForeground(notificationId, notification)
    }
}
