/*
 * Turns the server's list of vehicle years into a picker status. Errors give
 * FAILED_TO_RETRIEVED_DATA with an empty list. A reply with no entries gives NO_RESULT, and a
 * non-empty one gives SUCCESS with the list itself.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

class VehicleYearsRequestListener(private val listener: VehiclePickerListener) : RequestListener<Any>(StringListTypeToken().type) {

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get vehicle years with status code : $errorCode, errorType : $errorType and message : $message")

        listener.onPickerStatus(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, emptyList<String>())
    }

    override fun onResponse(response: Any) {
        // The cast relies on the string list type token passed to the base class.
        val responseList = response as List<String>
        
        // An empty list returned without an error is reported as NO_RESULT rather than SUCCESS.
        if (responseList.isNotEmpty()) {
            listener.onPickerStatus(VehiclePickerStatus.SUCCESS, responseList)
        }
        else {
            listener.onPickerStatus(VehiclePickerStatus.NO_RESULT, emptyList<String>())
        }
    }

}
