/*
 * Helpers to enter and leave a Service's foreground state. From Android 10, startForegroundCompat
 * declares the location service type and turns a SecurityException into
 * DKForegroundStartServiceException. From Android 12, a disallowed start also becomes
 * DKForegroundServiceStartNotAllowedException. Below Android 10 the two-argument call is used and
 * exceptions pass through unchanged.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException

internal fun Service.stopForegroundService() {
    // STOP_FOREGROUND_REMOVE also removes the service's notification.
    stopForeground(Service.STOP_FOREGROUND_REMOVE)
}

internal fun Service.startForegroundCompat(id: Int, notification: Notification) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            startForeground(
                id,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } catch (e: ForegroundServiceStartNotAllowedException) {
            throw DKForegroundServiceStartNotAllowedException()
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    } else {
        startForeground(id, notification)
    }
}
