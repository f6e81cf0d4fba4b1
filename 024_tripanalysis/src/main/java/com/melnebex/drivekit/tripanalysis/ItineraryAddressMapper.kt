/*
 * Copies geocoded departure and arrival address parts into the itinerary it was built with, field
 * by field, when invoked with the geocoder's result list.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.tripanalysis.entity.ItineraryData

internal class ItineraryAddressMapper(private val itinerary: ItineraryData) : (List<DKAddress?>) -> Unit {
    override fun invoke(addresses: List<DKAddress?>) {
        // Expects at least two entries, departure first and arrival second; a shorter list throws,
        // while a null entry sets all of that side's fields to null.
        val departureDKAddress = addresses[0]
        val arrivalDKAddress = addresses[1]

        with(itinerary) {
            departureAddress = departureDKAddress?.address
            departureCity = departureDKAddress?.city
            departurePostalCode = departureDKAddress?.postalCode
            departureState = departureDKAddress?.state
            departureCountry = departureDKAddress?.country

            arrivalAddress = arrivalDKAddress?.address
            arrivalCity = arrivalDKAddress?.city
            arrivalPostalCode = arrivalDKAddress?.postalCode
            arrivalState = arrivalDKAddress?.state
            arrivalCountry = arrivalDKAddress?.country
        }
    }
}
