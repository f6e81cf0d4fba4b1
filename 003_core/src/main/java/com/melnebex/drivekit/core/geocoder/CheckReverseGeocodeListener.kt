/*
 * Callback interface that receives one Boolean when a reverse-geocode check finishes.
 */
package com.melnebex.drivekit.core.geocoder

interface CheckReverseGeocodeListener {
    fun onFinished(updated: Boolean)
}
