/*
 * Receives a batch geocoding result, one possibly null address per requested location.
 */
package com.melnebex.drivekit.core.geocoder

interface DKReverseGeocoderListener {
    fun onResponse(addresses: List<DKAddress?>)
}
