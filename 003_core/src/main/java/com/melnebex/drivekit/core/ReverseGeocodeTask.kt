/*
 * Reverse geocodes a coordinate synchronously on the calling thread, asking for at most one
 * address, and hands the callback an empty list when the geocoder returns null.
 */
package com.melnebex.drivekit.core

import android.location.Address
import android.location.Geocoder

internal class ReverseGeocodeTask(
    private val geocoder: Geocoder,
    private val latitude: Double,
    private val longitude: Double,
    private val callback: (List<Address>) -> Unit
) {
    fun run() {
        @Suppress("DEPRECATION")
        geocoder.getFromLocation(latitude, longitude, 1)?.let {
            callback(it)
        } ?: run {
            callback(emptyList())
        }
    }
}
