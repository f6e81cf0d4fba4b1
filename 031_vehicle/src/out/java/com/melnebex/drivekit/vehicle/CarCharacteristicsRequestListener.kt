/*
 * Turns the server's car picker reply into car characteristics for the handler. Gson deserializes
 * the reply through a type token. Every field is then copied in order into a base characteristics
 * object wrapped in CarCharacteristics. A request error still gives the handler a
 * CarCharacteristics, built on a default base, marked FAILED_TO_RETRIEVED_DATA.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics
import com.melnebex.drivekit.vehicle.picker.CarVehiclePickerResponse
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus

/**
 * The token supplies the full response type for deserialization, so the response reaching
 * onResponse is a CarVehiclePickerResponse.
 */
class CarCharacteristicsRequestListener(private val listener: CarCharacteristicsResponseHandler) : RequestListener<Any>(CarVehiclePickerResponseTypeToken().type) {

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get car characteristics with status code : $errorCode, errorType : $errorType and message : $message")

        val base = VehicleBaseCharacteristics()
        // A default base is sent instead of null, so handlers must check the status before reading
        // the data.
        listener.onPickerStatus(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, CarCharacteristics(base))
    }

    override fun onResponse(response: Any) {
        val carVehicleResponse = response as CarVehiclePickerResponse
        val status = VehiclePickerStatus.SUCCESS
        // The arguments are positional, so this order must follow the VehicleBaseCharacteristics
        // constructor. Swapping two numeric fields would still compile.
        val base = carVehicleResponse.let { response ->
            VehicleBaseCharacteristics(
                    response.brand,
                    response.model,
                    response.version,
                    response.year,
                    response.carTypeIndex,
                    response.carEngineIndex,
                    response.carPower,
                    response.carMass,
                    response.engineDisplacement,
                    response.carGearboxIndex,
                    response.carConsumption,
                    response.carAutoGearboxNumber,
                    response.dqIndex,
                    response.frontTireSize,
                    response.rearTireSize,
                    response.length,
                    response.width,
                    response.height,
                    response.engineCylinderNb,
                    response.driveWheels
            )
        }
        // The status is SUCCESS for any deserialized reply; the fields are not checked.
        listener.onPickerStatus(status, CarCharacteristics(base))
    }

}
