/*
 * Handles the server reply to an auto trip maneuver edit, keyed by itinId. A success launches
 * AutoTripManeuverUpdate, which saves the maneuver counts into the stored trip before reporting
 * SUCCESS. An error is logged and mapped to a failure status reported at once.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.AutoTripManeuverCallback
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class AutoTripManeuverListener(
    val itinId: String,
    val maneuverDataRequest: ManeuverDataRequest,
    val listener: AutoTripManeuverCallback
    ) : RequestListener<OkResponse>(AutoTripManeuverResponseToken().type) {

    override fun onResponse(response: OkResponse) {
        // The callback is not invoked here; it fires from the launched coroutine after the
        // database write.
        DriveKitDriverData.coroutineScope.launch {
            AutoTripManeuverUpdate(this@AutoTripManeuverListener)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to edit auto trip $itinId maneuver with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // 404 maps to TRIP_NOT_FOUND; for example 401 or 500 map to FAILED.
        val status: AutoTripEditStatus = if (statusCode == 404) {
            AutoTripEditStatus.TRIP_NOT_FOUND
        } else {
            AutoTripEditStatus.FAILED
        }
        listener.onResponse(status)
    }
}
