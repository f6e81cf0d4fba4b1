/*
 * Delivers the result of a beacon lookup to a VehicleGetBeaconQueryListener. notifyBeaconInfo logs
 * the fetched beacon only on SUCCESS, removes the networking listener registered under the id
 * derived from requestId, then forwards the status and beacon.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconQueryListener

internal class BeaconInfoCallback(
    private val requestId: String,
    private val listener: VehicleGetBeaconQueryListener
) : VehicleListenerMarker {

    fun notifyBeaconInfo(status: VehicleBeaconInfoStatus, beacon: Beacon) {
        if (status == VehicleBeaconInfoStatus.SUCCESS) {
            DriveKitLog.i(
                "DriveKit Vehicle",
                "A beacon (major: ${beacon.major}, minor: ${beacon.minor}) was fetched"
            )
        }
        // Unregistering happens before onResponse, so the request's entry is already gone even if
        // the listener throws.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconGetRequestId(
                requestId
            )
        )
        listener.onResponse(status, beacon)
    }
}
