/*
 * Copies geocoded address fields into a PostGeneric's itinerary data, reading the list by
 * position: entry 0 fills the departure fields and entry 1 fills the arrival fields.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric

private class ItineraryAddressSetter(
    private val generic: PostGeneric
) : (List<DKAddress?>) -> Unit {
    override fun invoke(addresses: List<DKAddress?>) {
        // The list must hold at least two entries; a null entry leaves that side's existing fields
        // unchanged.
        addresses[0]?.let { departureAddress ->
            generic.itineraryData.departureCity = departureAddress.city
            generic.itineraryData.departureAddress = departureAddress.address
            generic.itineraryData.departureState = departureAddress.state
            generic.itineraryData.departureCountry = departureAddress.country
        }

        // Arrival is filled separately, so a null departure still lets arrival be written.
        addresses[1]?.let { arrivalAddress ->
            generic.itineraryData.arrivalCity = arrivalAddress.city
            generic.itineraryData.arrivalAddress = arrivalAddress.address
            generic.itineraryData.arrivalState = arrivalAddress.state
            generic.itineraryData.arrivalCountry = arrivalAddress.country
        }
    }
}
