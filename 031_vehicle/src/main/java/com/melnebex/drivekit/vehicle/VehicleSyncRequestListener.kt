/*
 * Applies the server's vehicle list to the local database. Each response entry is copied field by
 * field into a new Vehicle, and optional beacon and bluetooth identifiers are turned into
 * entities; the entry's status then decides whether the vehicle is saved with its odometer or
 * deleted. After the loop the last-update time is stored in shared preferences, the vehicle
 * configuration is refreshed, and the optional vehicleListQuery is told that the sync worked. On
 * error only the log and a false delivery happen.
 */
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

class VehicleSyncRequestListener : RequestListener<List<VehicleSyncResponse>>(VehicleSyncResponseListType().getType()) {

    @JvmField
    internal var vehicleListQuery: VehicleListQuery? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to retrieve list of vehicles with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // A failed fetch leaves the local vehicles, the last-update date and the config as they
        // were.
        vehicleListQuery?.deliverResponse(false)
    }

    override fun onResponse(response: List<VehicleSyncResponse>) {
        // A new Vehicle is built for each entry rather than loading the stored one, so the saved
        // object holds only response values plus the entity's defaults.
        response.forEach {
            val vehicle = Vehicle()
            vehicle.vehicleId = it.vehicleId
            // A missing detection mode falls back to DISABLED instead of staying null.
            vehicle.detectionMode = it.detectionMode ?: DetectionMode.DISABLED
            vehicle.name = it.name
            vehicle.brand = it.brand
            vehicle.model = it.model
            vehicle.version = it.version
            vehicle.year = it.year
            vehicle.dqIndex = it.dqIndex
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
            // The beacon and bluetooth are set only when the response has them; otherwise they
            // keep the values a new Vehicle starts with.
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

            // Vehicles whose status is exactly "ENABLED" are saved over their row, those that are
            // "DISABLED" are removed locally with their odometer and timelines, and any other
            // status or a vehicle missing from the response leaves the local copy untouched.
            if (it.status == "ENABLED") {
                // toOdometer receives it.odometer as it is, while the histories below are saved
                // only when that odometer is non-null.
                DbVehicleAccess.saveVehicle(vehicle, false)
                DbVehicleAccess.saveOdometer(
                    VehicleOdometerMapper.toOdometer(it.odometer, vehicle.vehicleId)
                )
                it.odometer?.let { odometer ->
                    DbVehicleAccess.saveOdometerHistories(
                        VehicleOdometerMapper.toOdometerHistories(
                            odometer.histories,
                            vehicle.vehicleId
                        )
                    )
                }
            } else if (it.status == "DISABLED") {
                // The vehicle passed for deletion is the newly built one, carrying the response's
                // vehicleId.
                DbVehicleAccess.deleteVehicle(vehicle, false)
            }
        }

        // The timestamp, in epoch milliseconds, is written after every entry is processed and
        // before the query is notified.
        DriveKitSharedPreferencesUtils.setLong(
            "drivekit-vehicles-last-update-date",
            Date().time
        )
        // The config is refreshed once, after all saves and deletes, so it sees the final set of
        // vehicles.
        DbVehicleAccess.updateVehiclesConfig()
        // true is delivered only after storage, timestamp and config are updated, so the query
        // reads current data.
        vehicleListQuery?.deliverResponse(true)
    }
}
