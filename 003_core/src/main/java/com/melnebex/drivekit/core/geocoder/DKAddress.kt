/*
 * Serializable geocoding result holding a full address string plus optional city, postal code,
 * state and country, with unknownValue as a missing-value marker.
 */
package com.melnebex.drivekit.core.geocoder

import java.io.Serializable

data class DKAddress(
    val address: String,
    val city: String?,
    val postalCode: String?,
    val state: String?,
    val country: String?
) : Serializable {
    companion object {
        const val unknownValue = "N/A"
    }
}
