/*
 * Holds what one driver/passenger mode update for a trip needs. The request body is built from the
 * passenger flag and comment, and the endpoint URL is derived from the itinerary id; that URL is
 * also the key under which the request listener is later unregistered. Once the server accepts the
 * update, updateTrip copies the same choice onto the locally stored trip.
 */
package com.melnebex.drivekit.driverdata.trip.driverpassengermode

import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DeclaredTransportationMode
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriverDataEndpoints
import com.melnebex.drivekit.driverdata.PassengerModeStatusAdapter

class PassengerModeUpdater(itinId: String, passenger: Boolean, comment: String?, callback: PassengerModeStatusAdapter) {

    val callback: PassengerModeStatusAdapter
    private val itineraryId: String
    private val comment: String?
    private val passenger: Boolean
    val url: String
    val requestData: UpdateDriverPassengerModeRequestData

    init {
        this.itineraryId = itinId
        this.comment = comment
        this.passenger = passenger
        this.callback = callback
        requestData = UpdateDriverPassengerModeRequestData(passenger, comment)
        url = DriverDataEndpoints.updateDriverPassengerModeRequestId(itinId)
    }

    // Stores the declared mode on the locally saved trip, if there is one.
    suspend fun updateTrip() {
        val dbTrip : DBTrip? = DbTripAccess.findTrip(itineraryId).executeOneKtx()
        dbTrip?.let {
            // Keeps the trip's detected transportation mode, so only the comment and passenger
            // flag change what the trip records.
            dbTrip.declaredTransportationMode = DeclaredTransportationMode(
                TransportationMode.getEnum(dbTrip.transportationMode),
                comment,
                this.passenger
            )

            DbTripAccess.updateTripKtx(dbTrip)
        }
    }
}
