/*
 * Applies reverse-geocoded departure and arrival addresses to a trip. The stored trip is reloaded
 * by itinId, its address fields overwritten and saved, the addresses sent through sendCities, and
 * the same values copied onto the in-memory trip before the optional listener hears whether any
 * address resolved.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.geocoder.CheckReverseGeocodeListener
import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.DKReverseGeocoderListener
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

class TripAddressGeocodeListener(val trip: Trip, val listener: CheckReverseGeocodeListener?): DKReverseGeocoderListener {

    override fun onResponse(addresses: List<DKAddress?>) {

        // Index 0 is departure and index 1 arrival; the list must hold at least two entries or
        // this throws.
        val departureAddress = addresses[0]
        val arrivalAddress = addresses[1]

        // If no trip with this itinId is stored, the whole block is skipped and the listener is
        // not called.
        val dbTrip = DbTripAccess.findTrip(trip.itinId).executeOne()

        dbTrip?.apply {
            // A null address sets every departure field to an empty string rather than keeping
            // older values.
            this.departureAddress = departureAddress?.address ?: ""
            this.departureCity = departureAddress?.city ?: ""
            this.departurePostalCode = departureAddress?.postalCode ?: ""
            this.departureState = departureAddress?.state ?: ""
            this.departureCountry = departureAddress?.country ?: ""

            this.arrivalAddress = arrivalAddress?.address ?: ""
            this.arrivalCity = arrivalAddress?.city ?: ""
            this.arrivalPostalCode = arrivalAddress?.postalCode ?: ""
            this.arrivalState = arrivalAddress?.state ?: ""
            this.arrivalCountry = arrivalAddress?.country ?: ""
            DbTripAccess.updateTrip(this)

            // When one side failed to resolve, a DKAddress built from the just-emptied fields is
            // sent in its place.
            DriveKitDriverData.sendCities(
                trip.itinId,
                departureAddress ?: DKAddress(
                    this.departureAddress,
                    this.departureCity,
                    this.departurePostalCode,
                    this.departureState,
                    this.departureCountry),
                arrivalAddress ?: DKAddress(
                    this.arrivalAddress,
                    this.arrivalCity,
                    this.arrivalPostalCode,
                    this.arrivalState,
                    this.arrivalCountry
                ), NoOpTripCitiesQueryListener())
            trip.departureAddress = this.departureAddress
            trip.departureCity = this.departureCity
            trip.departurePostalCode = this.departurePostalCode
            trip.departureState = this.departureState
            trip.departureCountry = this.departureCountry

            trip.arrivalAddress = this.arrivalAddress
            trip.arrivalCity = this.arrivalCity
            trip.arrivalPostalCode = this.arrivalPostalCode
            trip.arrivalState = this.arrivalState
            trip.arrivalCountry = this.arrivalCountry

            // True when at least one side resolved; for example, departure found and arrival null
            // reports true.
            this@TripAddressGeocodeListener.listener?.onFinished(departureAddress != null || arrivalAddress != null)
        }
    }
}
