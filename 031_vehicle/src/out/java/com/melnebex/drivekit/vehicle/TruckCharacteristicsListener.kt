/*
 * Converts the response of a truck characteristics request into a TruckCharacteristics for the
 * picker's handler. A successful response is copied field by field into VehicleBaseCharacteristics
 * and paired with its ptac. An error is logged and reported as FAILED_TO_RETRIEVED_DATA, with
 * characteristics built from a default VehicleBaseCharacteristics.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics
import com.melnebex.drivekit.vehicle.picker.TruckVehiclePickerResponse
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class TruckCharacteristicsListener(private val listener : TruckCharacteristicsResponseHandler) : RequestListener<Any>(TruckVehiclePickerResponseToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get truck characteristics with status code : $statusCode, errorType : $errorType and message : $message")
        // Even on failure the handler receives a non-null TruckCharacteristics, so callers must
        // check the status rather than test for null.
        listener.onTruckCharacteristicsResponse(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, TruckCharacteristics(
                VehicleBaseCharacteristics()))
    }

    override fun onResponse(response: Any) {
        (response as TruckVehiclePickerResponse).also {
            val status = VehiclePickerStatus.SUCCESS
            // The arguments are positional, so their order must match the
            // VehicleBaseCharacteristics constructor parameters; swapping two fields of the same
            // type would still compile.
            val characteristics = VehicleBaseCharacteristics(
                    it.brand,
                    it.model,
                    it.version,
                    it.year,
                    it.typeIndex,
                    it.engineIndex,
                    it.power,
                    it.mass,
                    it.engineDisplacement,
                    it.gearboxIndex,
                    it.consumption,
                    it.autoGearboxNumber,
                    it.dqIndex,
                    it.frontTireSize,
                    it.rearTireSize
                    ,it.length,
                    it.width,
                    it.height,
                    it.engineCylinderNb,
                    it.driveWheels)

            listener.onTruckCharacteristicsResponse(status, TruckCharacteristics(characteristics, it.ptac))
        }
    }
}
