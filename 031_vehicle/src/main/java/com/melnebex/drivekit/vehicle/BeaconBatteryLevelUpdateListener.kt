/*
 * Hands a beacon battery-level status to the caller's listener, first unregistering the request
 * listener filed under the id built from the stored beacon and index.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconBatteryStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleUpdateBeaconBatteryLevelQueryListener

class BeaconBatteryLevelUpdateListener(private val beacon: Beacon,
                                       private val index: Int,
                                       private val listener: VehicleUpdateBeaconBatteryLevelQueryListener
) {

    fun handleBatteryStatus(status: VehicleBeaconBatteryStatus) {
        // The id is rebuilt from the stored beacon and index, so it matches only a registration
        // made with those same values.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconBatteryLevelRequestId(beacon, index))
        listener.onResponse(status)
    }
}
