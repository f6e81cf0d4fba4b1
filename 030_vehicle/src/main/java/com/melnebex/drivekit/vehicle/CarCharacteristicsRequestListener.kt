/*
 * Turns the server's characteristics reply for one car version into a CarCharacteristics for the
 * vehicle picker. A successful reply is copied field by field into VehicleBaseCharacteristics,
 * with the car-prefixed response fields feeding the generic ones. A failed request yields empty
 * VehicleBaseCharacteristics with FAILED_TO_RETRIEVED_DATA. Either way, the request listener keyed
 * by the version's dqIndex is unregistered before the caller's listener is invoked, so the caller
 * always receives a non-null result.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics
import com.melnebex.drivekit.vehicle.picker.CarVehiclePickerResponse
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

internal class CarCharacteristicsRequestListener(
        private val listener: CarCharacteristicsRequest
): RequestListener<Any?>(CarVehiclePickerResponseTypeToken().type) {
    override fun onResponse(o: Any?) {
        val response = o as CarVehiclePickerResponse

        val status = VehiclePickerStatus.SUCCESS
        // Response names map onto generic ones, for example carPower to power, carMass to mass and
        // carGearboxIndex to gearboxIndex. Fields without the car prefix pass through unchanged.
        val characteristics = VehicleBaseCharacteristics(
                brand = response.brand,
                model = response.model,
                version = response.version,
                year = response.year,
                typeIndex = response.carTypeIndex,
                engineIndex = response.carEngineIndex,
                power = response.carPower,
                mass = response.carMass,
                engineDisplacement = response.engineDisplacement,
                gearboxIndex = response.carGearboxIndex,
                consumption = response.carConsumption,
                autoGearboxNumber = response.carAutoGearboxNumber,
                dqIndex = response.dqIndex,
                frontTireSize = response.frontTireSize,
                rearTireSize = response.rearTireSize,
                length = response.length,
                width = response.width,
                height = response.height,
                engineCylinderNb = response.engineCylinderNb,
                driveWheels = response.driveWheels)
        val carCharacteristics = CarCharacteristics(characteristics)

        // The id is rebuilt from the requested version's dqIndex, not from response.dqIndex.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.carCharacteristicsRequestId(listener.version.dqIndex))
        listener.listener.onResponse(status, carCharacteristics)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get car characteristics with status code : $statusCode, errorType : $errorType and message : $message")

        val status = VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA
        // On failure, default-constructed characteristics stand in for data, and the caller can
        // tell them apart from real data only by the status.
        val characteristics = CarCharacteristics(VehicleBaseCharacteristics())

        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.carCharacteristicsRequestId(listener.version.dqIndex))
        listener.listener.onResponse(status, characteristics)
    }
}
