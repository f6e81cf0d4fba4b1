/*
 * Finishes a beacon removal request for one vehicle: complete first unregisters the request
 * listener under the id derived from that vehicle, then passes the status on to the caller's
 * listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconRemoveStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleRemoveBeaconQueryListener

internal class BeaconRemoveHandler(private val vehicle: Vehicle,
                                   private val listener : VehicleRemoveBeaconQueryListener) {

    fun complete(status: VehicleBeaconRemoveStatus){
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconRemoveRequestId(vehicle))
        listener.onResponse(status)
    }
}
