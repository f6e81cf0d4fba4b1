/*
 * Receives the full vehicle list from the server and mirrors it into the local database. Each
 * entry is rebuilt as a Vehicle, then saved with its odometer when its status is ENABLED, deleted
 * when DISABLED, and ignored otherwise. After the loop it records the sync time and refreshes the
 * vehicles configuration. A caller waiting on the sync is held in pendingSync. On success or
 * failure that request is cleared, registered vehicle listeners are notified, and the caller
 * receives a status with the result of its own query against the database.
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
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus
import java.util.Date

internal class VehicleSyncRequestListener :
    RequestListener<Any?>(VehicleSyncResponseListTypeToken().type) {

    /**
     * When null, a successful response is still written to the database, but no caller or vehicle
     * listener is notified.
     */
    internal var pendingSync: VehicleListRequest? = null

    override fun onResponse(o: Any?) {
        (o as List<VehicleSyncResponse>).forEach { response ->
            var vehicle = Vehicle()
            vehicle.vehicleId = response.vehicleId
            // A missing detection mode is stored as DISABLED rather than null.
            vehicle.detectionMode = response.detectionMode ?: DetectionMode.DISABLED
            vehicle.name = response.name
            vehicle.brand = response.brand
            vehicle.model = response.model
            vehicle.version = response.version
            vehicle.year = response.year
            vehicle.dqIndex = response.dqIndex
            // liteConfig is filled from the response's defaultVehicle flag.
            vehicle.liteConfig = response.defaultVehicle
            vehicle.typeIndex = response.typeIndex
            vehicle.engineIndex = response.engineIndex
            vehicle.power = response.power
            vehicle.mass = response.mass
            vehicle.consumption = response.consumption
            vehicle.autoGearboxNumber = response.autoGearboxNumber
            vehicle.engineDisplacement = response.engineDisplacement
            vehicle.gearboxIndex = response.gearboxIndex
            vehicle.frontTireSize = response.frontTireSize
            vehicle.rearTireSize = response.rearTireSize
            vehicle.length = response.length
            vehicle.width = response.width
            vehicle.height = response.height
            vehicle.engineCylinderNb = response.engineCylinderNb
            vehicle.driveWheels = response.driveWheels
            vehicle.ptac = response.ptac
            // Beacon and Bluetooth are set only when the response carries them; otherwise the
            // fresh Vehicle keeps its defaults.
            response.beaconIdentifier?.let { beaconIdentifier ->
                vehicle.beacon = Beacon(
                    proximityUuid = beaconIdentifier.proximityUuid,
                    major = beaconIdentifier.major,
                    minor = beaconIdentifier.minor,
                    uniqueId = beaconIdentifier.uniqueId
                )
            }
            response.bluetoothDeviceIdentifier?.let { bluetoothDeviceIdentifier ->
                vehicle.bluetooth =
                    Bluetooth(
                        macAddress = bluetoothDeviceIdentifier.macAddress,
                        name = bluetoothDeviceIdentifier.name
                    )
            }
            vehicle.extraData = response.extraData

            // Status is compared as a string, so a value other than ENABLED or DISABLED leaves the
            // local copy untouched.
            if (response.status == "ENABLED") {
                DbVehicleAccess.saveVehicle(vehicle, false)
                // The odometer is saved even when response.odometer is null, with the mapper
                // receiving null. Histories are saved only when an odometer is present.
                DbVehicleAccess.saveOdometer(
                    VehicleOdometerMapper.toOdometer(
                        response.odometer,
                        vehicle.vehicleId
                    )
                )
                response.odometer?.let { odometer ->
                    DbVehicleAccess.saveOdometerHistories(
                        VehicleOdometerMapper.toOdometerHistories(odometer.histories, vehicle.vehicleId)
                    )
                }
            } else if (response.status == "DISABLED") {
                DbVehicleAccess.deleteVehicle(vehicle, false)
            }
        }
        // This is an epoch-millisecond timestamp, written only on a successful response and only
        // after every entry is processed.
        DriveKitSharedPreferencesUtils.setLong(
            "drivekit-vehicles-last-update-date",
            Date().time
        )
        // Runs once after all saves and deletions, so it sees the final vehicle set.
        DbVehicleAccess.updateVehiclesConfig()
        pendingSync?.let { vehicleListRequest ->
            DriveKitVehicle.vehicleSyncRequestListener.pendingSync = null
            DriveKitVehicle.listeners.forEach { listener ->
                listener.vehiclesUpdated()
            }
            // The caller's query runs after the writes above, so it returns the freshly synced
            // vehicles.
            vehicleListRequest.listener.onResponse(
                VehicleSyncStatus.NO_ERROR,
                vehicleListRequest.query.execute()
            )
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to retrieve list of vehicles with status code : $statusCode, errorType : $errorType and message : $message"
        )

        // On failure nothing is written. The caller still gets its query result from the existing
        // cache, with FAILED_TO_SYNC_VEHICLES_CACHE_ONLY.
        pendingSync?.let { vehicleListRequest ->
            DriveKitVehicle.vehicleSyncRequestListener.pendingSync = null
            DriveKitVehicle.listeners.forEach { listener ->
                listener.vehiclesUpdated()
            }
            vehicleListRequest.listener.onResponse(
                VehicleSyncStatus.FAILED_TO_SYNC_VEHICLES_CACHE_ONLY,
                vehicleListRequest.query.execute()
            )
        }
    }
}
