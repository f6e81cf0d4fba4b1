/*
 * Turns a vehicle models response, parsed by Gson as a list of strings, into a picker update. A
 * non-empty list goes on as SUCCESS and an empty one as NO_RESULT. A failed request is logged and
 * reported as FAILED_TO_RETRIEVED_DATA.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class VehicleModelsRequestListener(
    private val listener: VehiclePickerResultListener
) : RequestListener<List<String>>(VehicleModelsTypeToken().type) {
    override fun onResponse(response: List<String>) {
        if (response.isNotEmpty()) {
            listener.onPickerUpdate(VehiclePickerStatus.SUCCESS, response)
        } else {
            // The listener always gets a list and never null, so an empty list means no models.
            listener.onPickerUpdate(VehiclePickerStatus.NO_RESULT, listOf<String>())
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to get vehicle models with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onPickerUpdate(
            VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA,
            listOf<String>()
        )
    }
}
