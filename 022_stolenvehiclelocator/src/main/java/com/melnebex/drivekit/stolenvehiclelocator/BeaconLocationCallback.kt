/*
 * Receives the current location fetched for a detected beacon. When a location is available and a
 * user is connected, it queues a POST of the beacon and location data to the beacon location
 * endpoint. Send outcomes come back through a request listener and a StatusForwarder into a
 * BeaconSendStatusLogger built for this beacon and location. A null location or a failed location
 * lookup only writes an error log, and no request is made.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.locationutils.api.DKCurrentLocationCallback
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus

internal class BeaconLocationCallback(
    private val beaconInfo: BeaconInfo,
    private val forceRefresh: Boolean,
    private val performanceMode: DKScanPerformanceMode
) : DKCurrentLocationCallback {

    override fun onSuccess(location: DKLocation?) {
        if (location != null) {
            val installationId = DriveKit.installationId.orEmpty()
            val statusLogger = BeaconSendStatusLogger(beaconInfo, location)
            val sendBeaconRequest = BeaconSendRequest(
                beaconInfo,
                location,
                forceRefresh,
                performanceMode,
                installationId, StatusForwarder(statusLogger)
            )
            // With no connected user the request object is built but never queued, and only
            // USER_NOT_CONNECTED is logged.
            if (!DriveKit.isUserConnected()) {
                statusLogger.logStatus(SendBeaconStatus.USER_NOT_CONNECTED)
            } else {
                val requestListener = BeaconSendRequestListener(SendBeaconResultCallback(sendBeaconRequest))
                // The listener is registered under the beacon key before the request is added, so
                // the result for that key already has a receiver when it arrives.
                NetworkingTaskManager.registerRequestListener(sendBeaconRequest.beaconKey, requestListener)
                NetworkingTaskManager.addRequest(
                    Method.POST,
                    BeaconKeyHelper.beaconLocationUrl,
                    sendBeaconRequest.beaconKey,
                    null,
                    null,
                    sendBeaconRequest.requestData,
                    true
                )
            }
        } else {
            DriveKitLog.e(
                "DriveKit Stolen Vehicle Locator", "Could not send beacon " +
                        "(uuid: ${beaconInfo.proximityUuid}, major: ${beaconInfo.major}, minor: ${beaconInfo.minor}): " +
                        "there is no location available."
            )
        }
    }

    /**
     * A failure here is only logged, and this callback does not retry the location lookup.
     */
    override fun onFailure(exception: Exception) {
        DriveKitLog.e(
            "DriveKit Stolen Vehicle Locator", "Could not send beacon " +
                    "(uuid: ${beaconInfo.proximityUuid}, major: ${beaconInfo.major}, minor: ${beaconInfo.minor}): " +
                    "an error occurred while attempting to retrieve location: $exception."
        )
    }
}
