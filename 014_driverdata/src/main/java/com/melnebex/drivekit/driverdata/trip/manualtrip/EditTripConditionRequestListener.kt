/*
 * Handles the server reply to a request that edits the condition data of a manual trip. Errors are
 * logged and reported at once, with no database access. A 404 maps to TRIP_NOT_FOUND and any other
 * status maps to FAILED. On success, a coroutine writes the requested conditions onto the stored
 * trip, saves it, and then reports SUCCESS.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.ConditionData
import com.melnebex.drivekit.databaseutils.entity.Context
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripConditionListener
import com.melnebex.drivekit.driverdata.trip.ConditionDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class EditTripConditionRequestListener(val tripId: String, private val conditionDataRequest: ConditionDataRequest, private val listener: ManualTripConditionListener): RequestListener<OkResponse>(
    EditTripConditionTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to edit manual trip $tripId condition with status code : $statusCode, errorType : $errorType and message : $message")
        listener.handleEditStatus(if(statusCode == 404) {
            ManualTripEditStatus.TRIP_NOT_FOUND
        } else {
            ManualTripEditStatus.FAILED
        })
    }

    override fun onResponse(response: OkResponse) {
        DriveKitDriverData.coroutineScope.launch {
            val trip = DbTripAccess.findManualTrip(tripId).executeOneKtx()
            if(trip != null) {
                // Null day-time and week-day flags are stored as false. Weather and context are
                // converted through DKWeather.from and Context.getEnum. The old condition data is
                // replaced whole, not merged.
                trip.conditionData = ConditionData(conditionDataRequest.dayTimeTrip ?: false, conditionDataRequest.weekDay ?: false, DKWeather.from(conditionDataRequest.weather) , Context.getEnum(conditionDataRequest.context))
                DbTripAccess.saveManualTripKtx(trip)
            }
            // This runs whether or not a local trip was found, so SUCCESS does not mean a stored
            // copy changed.
            listener.handleEditStatus(ManualTripEditStatus.SUCCESS)
        }
    }

}
