/*
 * Reports the list of vehicle years from the server to a VehiclePickerStatusListener. It uses the
 * same outcomes as the other picker listeners: SUCCESS, NO_RESULT, or FAILED_TO_RETRIEVED_DATA.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

class VehicleYearsRequestListener(private val listener: VehiclePickerStatusListener):
    RequestListener<Any>(StringListTypeToken().type) {

    override fun onResponse(requestResponse: Any) {
        // This unchecked cast relies on the StringListTypeToken type given to RequestListener,
        // which makes the parsed body a list of strings.
        val response = requestResponse as List<String>
        if(response.isNotEmpty()) {
            listener.onPickerStatusChanged(VehiclePickerStatus.SUCCESS, response)
        }else{
            // An empty year list is sent as NO_RESULT with a new empty list.
            listener.onPickerStatusChanged(VehiclePickerStatus.NO_RESULT, listOf<String>())
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get vehicle years with status code : $statusCode, " +
                "errorType : $errorType and message : $message")
        // Any error code gives the same failure status, with an empty list.
        listener.onPickerStatusChanged(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, listOf<String>())
    }

}
