/*
 * Reports whether removing the updates registered for a PendingIntent succeeded or failed.
 */
package com.melnebex.drivekit.locationutils.api

interface DKStopLocationUpdatesCallback {
    fun onStopSuccess()
    fun onStopFailure(exception: Exception)
}
