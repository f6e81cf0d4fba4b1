/*
 * Copies two geocoded addresses into the ItineraryData it was built with. Because it is a
 * one-argument function object, it can be handed over as a callback that receives a list of
 * addresses.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.tripanalysis.entity.ItineraryData

internal class ItineraryAddressUpdater(private val itineraryData: ItineraryData) :
    Function1<List<DKAddress?>, Unit> {

    override fun invoke(addresses: List<DKAddress?>) {
        // Index 0 feeds departure and index 1 feeds arrival. A list with fewer than two entries
        // throws, extra entries are ignored, and a null entry sets all five fields on that side to
        // null.
        val departureAddress = addresses[0]
        val arrivalAddress = addresses[1]
        itineraryData.departureAddress = departureAddress?.address
        itineraryData.departureCity = departureAddress?.city
        itineraryData.departurePostalCode = departureAddress?.postalCode
        itineraryData.departureState = departureAddress?.state
        itineraryData.departureCountry = departureAddress?.country
        itineraryData.arrivalAddress = arrivalAddress?.address
        itineraryData.arrivalCity = arrivalAddress?.city
        itineraryData.arrivalPostalCode = arrivalAddress?.postalCode
        itineraryData.arrivalState = arrivalAddress?.state
        itineraryData.arrivalCountry = arrivalAddress?.country
    }
}
