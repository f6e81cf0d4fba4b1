/*
 * Reports a beacon-add result to a VehicleAddBeaconQueryListener, first unregistering the network
 * listener whose id is rebuilt from the same beacon and vehicle, so the handler must hold the pair
 * the request used.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleAddBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus

internal class VehicleAddBeaconResponseHandler(
    private val beacon: Beacon,
    private val vehicle: Vehicle,
    private val listener: VehicleAddBeaconQueryListener) {

    fun onBeaconStatus(status: VehicleBeaconStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconAddRequestId(beacon, vehicle))
        listener.onResponse(status)
    }
}
