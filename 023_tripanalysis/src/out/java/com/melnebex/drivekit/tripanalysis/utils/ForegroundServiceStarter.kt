/*
 * Starts an Intent as a foreground service and rethrows platform failures as the SDK's own
 * exceptions. On API 31 (S) and later, a start-not-allowed failure becomes its own exception type,
 * while a SecurityException becomes the generic start exception on every version.
 */
package com.melnebex.drivekit.tripanalysis.utils

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundServiceStartNotAllowedException
import com.melnebex.drivekit.tripanalysis.exception.DKForegroundStartServiceException

internal fun Intent.startForegroundServiceSafely(context: Context) {
    // ForegroundServiceStartNotAllowedException exists only from API 31, so it can only be caught
    // inside this branch.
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
