/*
 * Copies geocoded departure and arrival addresses into the trip post's itinerary fields when
 * invoked with an address list.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric

internal class ItineraryAddressUpdater(private val post: PostGeneric) :
    (List<DKAddress?>) -> Unit {
    override fun invoke(addresses: List<DKAddress?>) {
        // Index 0 is the departure; a null entry leaves the departure fields unchanged.
        addresses[0]?.let { departureAddress ->
            post.itineraryData.departureCity = departureAddress.city
            post.itineraryData.departureAddress = departureAddress.address
            post.itineraryData.departureState = departureAddress.state
            post.itineraryData.departureCountry = departureAddress.country
        }

        // Index 1 is the arrival, so the list needs at least two elements or this access throws
        // IndexOutOfBoundsException.
        addresses[1]?.let { arrivalAddress ->
            post.itineraryData.arrivalCity = arrivalAddress.city
            post.itineraryData.arrivalAddress = arrivalAddress.address
            post.itineraryData.arrivalState = arrivalAddress.state
            post.itineraryData.arrivalCountry = arrivalAddress.country
        }
    }

}
