/*
 * Handles the response to a truck characteristics request for a chosen version. Both paths
 * unregister the listener by the id built from listener.version.dqIndex, then call the inner
 * listener once with a status and a TruckCharacteristics. On success, every field of the parsed
 * response is copied into a VehicleBaseCharacteristics and wrapped with ptac. On failure, the
 * status is FAILED_TO_RETRIEVED_DATA and the characteristics are built from a default-constructed
 * base. The response type comes from TruckVehiclePickerResponseType.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics
import com.melnebex.drivekit.vehicle.picker.TruckVehiclePickerResponse
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

/**
 * listener supplies both the version, whose dqIndex keys the request id, and the inner listener
 * that receives the result.
 */
internal class TruckCharacteristicsRequestListener(private val listener: TruckCharacteristicsRequest) : RequestListener<Any>(TruckVehiclePickerResponseType().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle" ,"Failed to get truck characteristics with status code : $statusCode," +
                " errorType : $errorType and message : $message")
        val status = VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA
        // Callers receive a non-null object even on failure, so they must check the status before
        // reading fields.
        val characteristics = TruckCharacteristics(VehicleBaseCharacteristics())
        // Must use the same dqIndex as at registration, or the listener stays registered.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.truckCharacteristicsRequestId(listener.version.dqIndex))
        listener.listener.onResponse(status, characteristics)
    }

    override fun onResponse(response: Any) {
        val truckCharacteristics: TruckVehiclePickerResponse = response as TruckVehiclePickerResponse
        val status = VehiclePickerStatus.SUCCESS
        // Fields are copied one by one. A field added to VehicleBaseCharacteristics but not passed
        // here keeps its default value.
        val characteristics = VehicleBaseCharacteristics(
                brand = truckCharacteristics.brand, model = truckCharacteristics.model, version = truckCharacteristics.version,
                year = truckCharacteristics.year, typeIndex = truckCharacteristics.typeIndex, engineIndex = truckCharacteristics.engineIndex,
                power = truckCharacteristics.power, mass = truckCharacteristics.mass, engineDisplacement = truckCharacteristics.engineDisplacement,
                gearboxIndex = truckCharacteristics.gearboxIndex, consumption = truckCharacteristics.consumption,
                autoGearboxNumber = truckCharacteristics.autoGearboxNumber, dqIndex = truckCharacteristics.dqIndex,
                frontTireSize = truckCharacteristics.frontTireSize, rearTireSize = truckCharacteristics.rearTireSize,
                length = truckCharacteristics.length, width = truckCharacteristics.width, height = truckCharacteristics.height,
                engineCylinderNb = truckCharacteristics.engineCylinderNb, driveWheels = truckCharacteristics.driveWheels)

        // ptac is truck-specific, so it sits beside the base characteristics rather than inside
        // them.
        val typeCharacteristics = TruckCharacteristics(base = characteristics, ptac = truckCharacteristics.ptac)
        // Unregistering happens before notifying, in the same order as the error path.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.truckCharacteristicsRequestId(listener.version.dqIndex))
        listener.listener.onResponse(status, typeCharacteristics)
    }
}
