/*
 * Completes a beacon change for a vehicle. When the status arrives, it rebuilds the request id
 * from the same beacon and vehicle, unregisters that request from the networking manager and then
 * reports the status to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleChangeBeaconQueryListener

internal class ChangeBeaconResponseHandler(private val beacon: Beacon,
                        private val vehicle: Vehicle,
                        private val listener: VehicleChangeBeaconQueryListener) {

    fun onChangeBeaconResponse(status: VehicleBeaconStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconChangeRequestId(beacon, vehicle))
        listener.onResponse(status)
    }

}
