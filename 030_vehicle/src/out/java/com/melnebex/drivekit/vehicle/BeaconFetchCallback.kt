/*
 * Finishes a beacon fetch for one vehicle. On success it logs the beacon's major and minor values.
 * It then unregisters the vehicle's beacon-get request listener and forwards the status and beacon
 * unchanged to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconQueryListener

internal class BeaconFetchCallback(
    private val vehicleId: String,
    private val listener: VehicleGetBeaconQueryListener
) {
    fun onBeaconResult(status: VehicleBeaconInfoStatus, beacon: Beacon) {
        if (status == VehicleBeaconInfoStatus.SUCCESS) {
            DriveKitLog.i(
                "DriveKit Vehicle",
                "A beacon (major: ${beacon.major}, minor: ${beacon.minor}) was fetched"
            )
        }
        // This runs for every status, so a failed fetch also frees the request id.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconGetRequestId(
                vehicleId
            )
        )
        listener.onResponse(status, beacon)
    }
}
