/*
 * Starts this intent as a foreground service and turns platform failures into SDK exceptions. From
 * Android S on, a start refused by the system becomes DKForegroundServiceStartNotAllowedException,
 * and a SecurityException on any version becomes DKForegroundStartServiceException.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build

import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException

internal fun Intent.startForegroundServiceSafely(context: Context) {
    // ForegroundServiceStartNotAllowedException exists only from API 31, so it is caught only in
    // this branch, and other exceptions propagate unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
            context.startForegroundService(this)
        } catch (e: ForegroundServiceStartNotAllowedException) {
            throw DKForegroundServiceStartNotAllowedException()
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    } else {
        try {
            context.startForegroundService(this)
        } catch (e: SecurityException) {
            throw DKForegroundStartServiceException()
        }
    }
}
