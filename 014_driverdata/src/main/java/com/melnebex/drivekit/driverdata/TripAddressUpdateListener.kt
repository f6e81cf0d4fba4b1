/*
 * Writes reverse-geocoded departure and arrival addresses into the stored trip, sends the
 * resulting cities to the server, and copies the new values onto the in-memory Trip passed in. The
 * database row is re-read by itinId and updated. That row is then the source for both the cities
 * request and the caller's object, which keeps all three aligned.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.geocoder.CheckReverseGeocodeListener
import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.DKReverseGeocoderListener
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal class TripAddressUpdateListener(
    private val trip: Trip,
    private val listener: CheckReverseGeocodeListener?
) : DKReverseGeocoderListener {

    override fun onResponse(addresses: List<DKAddress?>) {
        // Index 0 is taken as the departure and index 1 as the arrival. A list with fewer than two
        // entries throws.
        val departureAddress = addresses[0]
        val arrivalAddress = addresses[1]
        val dbTrip = DbTripAccess.findTrip(trip.itinId).executeOne()
        // When the trip is no longer stored, nothing is written or sent and the listener is not
        // called.
        if (dbTrip != null) {
            // A null address clears the matching fields to empty strings rather than keeping the
            // old values.
            dbTrip.departureAddress = departureAddress?.address ?: ""
            dbTrip.departureCity = departureAddress?.city ?: ""
            dbTrip.departurePostalCode = departureAddress?.postalCode ?: ""
            dbTrip.departureState = departureAddress?.state ?: ""
            dbTrip.departureCountry = departureAddress?.country ?: ""

            dbTrip.arrivalAddress = arrivalAddress?.address ?: ""
            dbTrip.arrivalCity = arrivalAddress?.city ?: ""
            dbTrip.arrivalPostalCode = arrivalAddress?.postalCode ?: ""
            dbTrip.arrivalState = arrivalAddress?.state ?: ""
            dbTrip.arrivalCountry = arrivalAddress?.country ?: ""
            DbTripAccess.updateTrip(dbTrip)

            // For a missing address, a DKAddress is built from the fields just written, which are
            // the empty strings set above.
            val newDepartureAddress = departureAddress
                ?: DKAddress(dbTrip.departureAddress, dbTrip.departureCity, dbTrip.departurePostalCode, dbTrip.departureState, dbTrip.departureCountry)
            val newArrivalAddress = arrivalAddress
                ?: DKAddress(dbTrip.arrivalAddress, dbTrip.arrivalCity, dbTrip.arrivalPostalCode, dbTrip.arrivalState, dbTrip.arrivalCountry)
            DriveKitDriverData.sendCities(trip.itinId, newDepartureAddress, newArrivalAddress, EmptyTripCitiesQueryListener())

            trip.departureAddress = dbTrip.departureAddress
            trip.departureCity = dbTrip.departureCity
            trip.departurePostalCode = dbTrip.departurePostalCode
            trip.departureState = dbTrip.departureState
            trip.departureCountry = dbTrip.departureCountry
            trip.arrivalAddress = dbTrip.arrivalAddress
            trip.arrivalCity = dbTrip.arrivalCity
            trip.arrivalPostalCode = dbTrip.arrivalPostalCode
            trip.arrivalState = dbTrip.arrivalState
            trip.arrivalCountry = dbTrip.arrivalCountry

            // the listener should indicate whether any action has taken place or not.
            val updateReverseGeocodeStatus = departureAddress != null || arrivalAddress != null
            // True when at least one side was geocoded. False when both were null and only empty
            // strings were written.
            listener?.onFinished(updateReverseGeocodeStatus)
        }
    }


}
