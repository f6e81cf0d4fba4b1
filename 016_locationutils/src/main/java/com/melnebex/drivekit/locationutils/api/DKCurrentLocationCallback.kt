/*
 * Receives the outcome of a one-shot location request; onSuccess may get null when no fix exists.
 */
package com.melnebex.drivekit.locationutils.api

interface DKCurrentLocationCallback {
    fun onSuccess(location: DKLocation?)
    fun onFailure(exception: Exception)
}
