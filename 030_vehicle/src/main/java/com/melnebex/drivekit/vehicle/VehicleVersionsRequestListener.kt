/*
 * Turns a vehicle versions response into a picker result for a VehiclePickerCallback.
 * RequestListener parses the body with the type from VehicleVersionsResponseType. A non-empty list
 * is reported as SUCCESS, an empty one as NO_RESULT, and a network error as
 * FAILED_TO_RETRIEVED_DATA.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsResponse

class VehicleVersionsRequestListener(private val listener: VehiclePickerCallback):
    RequestListener<Any>(VehicleVersionsResponseType().type) {

    override fun onResponse(requestResponse: Any) {
        val response = requestResponse as VehicleVersionsResponse
        if(response.versions.isNotEmpty()) {
            val vehicleVersions = arrayListOf<VehicleVersion>()
            // Each version is paired with the dqIndexes entry at the same position. For example, 3
            // versions with indexes [a, b, c] give 3 VehicleVersion items. dqIndexes must be at
            // least as long as versions, or the lookup throws IndexOutOfBoundsException.
            response.versions.forEachIndexed { index, dqVehicle ->
                vehicleVersions.add(index, VehicleVersion(response.versions[index], response.dqIndexes[index]))
            }
            listener.onPickerResult(VehiclePickerStatus.SUCCESS, vehicleVersions)
        }else{
            // The NO_RESULT case is chosen only by an empty versions list. The content of
            // dqIndexes is never checked here.
            listener.onPickerResult(VehiclePickerStatus.NO_RESULT, listOf<VehicleVersion>())
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get vehicle versions with status code : $statusCode, " +
                "errorType : $errorType and message : $message")
        // Every error status code gets the same picker status and an empty list. The code is kept
        // only in the log.
        listener.onPickerResult(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, listOf<VehicleVersion>())
    }

}
