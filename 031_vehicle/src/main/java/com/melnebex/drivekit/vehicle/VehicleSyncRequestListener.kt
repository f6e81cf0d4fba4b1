package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleSyncResponse
import java.util.Date

/**
 * Rebuilds the local vehicle table from the server's vehicle list.
 */
class VehicleSyncRequestListener : RequestListener<List<VehicleSyncResponse>>(VehicleSyncResponseListType().getType()) {

    /**
     * May be null; results are still stored, and only the notification is skipped.
     */
    internal var listener: VehicleListQuery ?= null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to retrieve list of vehicles with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener?.deliverResponse(false)
    }

    override fun onResponse(response: List<VehicleSyncResponse>) {
        response.forEach {
            val vehicle = Vehicle()
            vehicle.vehicleId = it.vehicleId
            // A missing detection mode defaults to DISABLED.
            vehicle.detectionMode = it.detectionMode ?: DetectionMode.DISABLED
            vehicle.name = it.name
            vehicle.brand = it.brand
            vehicle.model = it.model
            vehicle.version = it.version
            vehicle.year = it.year
            vehicle.dqIndex = it.dqIndex
            // liteConfig is filled from the response's defaultVehicle field.
            vehicle.liteConfig = it.defaultVehicle
            vehicle.typeIndex = it.typeIndex
            vehicle.engineIndex = it.engineIndex
            vehicle.power = it.power
            vehicle.mass = it.mass
            vehicle.consumption = it.consumption
            vehicle.autoGearboxNumber = it.autoGearboxNumber
            vehicle.engineDisplacement = it.engineDisplacement
            vehicle.gearboxIndex = it.gearboxIndex
            vehicle.frontTireSize = it.frontTireSize
            vehicle.rearTireSize = it.rearTireSize
            vehicle.length = it.length
            vehicle.width = it.width
            vehicle.height = it.height
            vehicle.engineCylinderNb = it.engineCylinderNb
            vehicle.driveWheels = it.driveWheels
            vehicle.ptac = it.ptac
            // Beacon and Bluetooth are set only when the response includes them.
            it.beaconIdentifier?.let { beaconIdentifier ->
                vehicle.beacon = Beacon(
                    beaconIdentifier.proximityUuid,
                    beaconIdentifier.major,
                    beaconIdentifier.minor,
                    beaconIdentifier.uniqueId
                )
            }
            it.bluetoothDeviceIdentifier?.let { bluetoothDeviceIdentifier ->
                vehicle.bluetooth = Bluetooth(
                    bluetoothDeviceIdentifier.macAddress, bluetoothDeviceIdentifier.name
                )
            }
            vehicle.extraData = it.extraData

            // Each vehicle's existing row is deleted first. Only vehicles whose status is exactly
            // "ENABLED" are saved again, so any other status removes the vehicle locally. Vehicles
            // missing from the response are not touched.
            DbVehicleAccess.deleteVehicle(vehicle, false)
            if (it.status == "ENABLED") {
                DbVehicleAccess.saveVehicle(vehicle, false)
                // The odometer is mapped even when it.odometer is null.
                DbVehicleAccess.saveOdometer(
                    VehicleOdometerMapper.toOdometer(it.odometer, vehicle.vehicleId)
                )
                // Histories are saved only when an odometer object is present.
                it.odometer?.let { odometer ->
                    DbVehicleAccess.saveOdometerHistories(
                        VehicleOdometerMapper.toOdometerHistories(
                            odometer.histories,
                            vehicle.vehicleId
                        )
                    )
                }
            }
        }

        // Stores the sync time in epoch milliseconds, written only after every vehicle is
        // processed.
        DriveKitSharedPreferencesUtils.setLong(
            "drivekit-vehicles-last-update-date",
            Date().time
        )
        // Runs after all saves so the config reflects the full list.
        DbVehicleAccess.updateVehiclesConfig()
        listener?.deliverResponse(true)
    }
}
