/*
 * Reports only whether continuous updates were registered; the locations themselves go to the
 * PendingIntent.
 */
package com.melnebex.drivekit.locationutils.api

interface DKRequestLocationUpdatesCallback {
    fun onRequestSuccess()
    fun onRequestFailure(exception: Exception)
}
