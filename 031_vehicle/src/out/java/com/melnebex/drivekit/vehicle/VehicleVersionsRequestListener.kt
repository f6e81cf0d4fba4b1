/*
 * Turns a versions reply into VehicleVersion pairs for a picker listener. Errors are logged and
 * reported as FAILED_TO_RETRIEVED_DATA with an empty list. An empty versions array yields
 * NO_RESULT. Otherwise each version name is paired with the dqIndex at the same position and
 * returned with SUCCESS.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsResponse

class VehicleVersionsRequestListener(private val listener: VehiclePickerResultListener) :
    RequestListener<Any>(VehicleVersionsTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to get vehicle versions with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onPickerResult(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, emptyList())
    }

    override fun onResponse(response: Any) {
        response as VehicleVersionsResponse
        if (response.versions.isNotEmpty()) {
            val status = VehiclePickerStatus.SUCCESS
            val list = arrayListOf<VehicleVersion>()
            // dqIndexes is read at each versions position, so it must be at least as long as
            // versions or an IndexOutOfBoundsException is thrown; any extra dqIndexes are ignored.
            for (i in 0 until response.versions.size) {
                list.add(i, VehicleVersion(response.versions[i], response.dqIndexes[i]))
            }
            listener.onPickerResult(status, list)
        } else {
            listener.onPickerResult(VehiclePickerStatus.NO_RESULT, emptyList())
        }

    }
}
