/*
 * Adapts the raw request result for vehicle models into picker statuses. A Gson type token
 * describes the expected string list. Errors are logged and reported as FAILED_TO_RETRIEVED_DATA
 * with an empty list. A successful reply becomes SUCCESS or NO_RESULT depending on whether it
 * holds any names.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class VehicleModelsRequestListener(private val listener: VehiclePickerCallback)
    : RequestListener<List<String>>(VehicleModelsTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get vehicle models with status code : $statusCode, errorType : $errorType and message : $message")
        listener.onPickerStatus(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, listOf<String>())
    }

    override fun onResponse(response: List<String>) {
        // An empty reply is not treated as a failure. It becomes NO_RESULT with a fresh empty
        // list, for example for a brand that has no models.
        if (response.isNotEmpty()) {
            listener.onPickerStatus(VehiclePickerStatus.SUCCESS, response)
        } else {
            listener.onPickerStatus(VehiclePickerStatus.NO_RESULT, listOf<String>())
        }
    }
}
