/*
 * Exposes the vehicle module to the core through DKVehicleModule. It syncs the stored vehicles,
 * builds a config snapshot from the database and shared preferences, and clears that state on
 * reset. The last update date key is read by getModuleConfig and removed by clearSessionData.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.logs.DKBeaconConfig
import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import com.melnebex.drivekit.core.logs.DKConfig
import com.melnebex.drivekit.core.module.DKVehicleModule
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import java.util.Date

object VehicleModule: DKVehicleModule {

    override fun syncVehicles(callback: (Boolean) -> Unit) {
        // Every vehicle in the local database is sent with DEFAULT synchronization. The callback
        // receives true only for NO_ERROR.
        DriveKitVehicle.executeVehiclesQuery(DbVehicleAccess.findVehicles(), VehicleSyncResultListener(callback), SynchronizationType.DEFAULT)
    }

    override fun getModuleConfig(): DKConfig.VehicleConfig {
        val vehicles =  DbVehicleAccess.findVehicles().execute()
        val vehiclesItems = mutableListOf<DKConfig.VehicleConfigItem>()
        // The key is checked first, so a missing value gives null rather than Date(0). The stored
        // long is used as milliseconds since the epoch.
        val lastUpdateDate: Date? = if(DriveKitSharedPreferencesUtils.contains(
                "drivekit-vehicles-last-update-date")){
            Date(DriveKitSharedPreferencesUtils.getLong("drivekit-vehicles-last-update-date"))
        }else{
            null
        }

        // One config item is built per stored vehicle, in query order. The beacon and bluetooth
        // entries are null when the vehicle has none.
        vehicles.forEach { vehicle ->
            val beaconConfig = vehicle.beacon?.let { beacon ->
                DKBeaconConfig(beacon.proximityUuid, beacon.major, beacon.minor)
            }
            val bluetoothConfig = vehicle.bluetooth?.let { bluetooth ->
                DKBluetoothDeviceConfig(bluetooth.macAddress, bluetooth.name)
            }
            vehiclesItems.add(
                DKConfig.VehicleConfigItem(
                    vehicle.vehicleId,
                    vehicle.detectionMode,
                    beaconConfig,
                    bluetoothConfig
                )
            )
        }
        return DKConfig.VehicleConfig(lastUpdateDate, vehiclesItems)
    }

    override fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Vehicle", "Module has been reset")
    }

    /**
     * Removes the last update date, resets the vehicle database and drops any pending sync. reset
     * runs this and then logs.
     */
    fun clearSessionData() {
        DriveKitSharedPreferencesUtils.remove("drivekit-vehicles-last-update-date", true)
        DbVehicleAccess.reset()
        // The pending sync lives on DriveKitVehicle's shared sync request listener, so it is
        // cleared together with the stored data.
        DriveKitVehicle.vehicleSyncRequestListener.pendingSync = null
    }
}
