/*
 * Logs the result of sending one beacon. It is usable as a plain status function wherever a
 * (SendBeaconStatus) -> Unit callback is expected. The beacon and location are captured when the
 * logger is created and identify the beacon in every message. A success is logged at info level
 * with the coordinates, and the three handled failure statuses are logged at error level.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus

internal class BeaconSendStatusLogger(private val beacon: BeaconInfo, private val location: DKLocation): ((SendBeaconStatus) -> Unit) {

    override fun invoke(status: SendBeaconStatus) {
        logStatus(status)
    }

    fun logStatus(status: SendBeaconStatus) {
        // Any status without its own branch reaches the empty else and produces no log line.
        when (status) {
            SendBeaconStatus.FAILED_TO_SEND_BEACON -> {
                DriveKitLog.e("DriveKit Stolen Vehicle Locator", "Failed to send beacon (uuid: ${beacon.proximityUuid}," +
                        " major: ${beacon.major}, minor: ${beacon.minor}).")
            }
            // Only the success message includes latitude and longitude, taken from the location
            // captured at construction rather than at send time.
            SendBeaconStatus.SUCCESS -> {
                DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Beacon (uuid: ${beacon.proximityUuid}," +
                        " major: ${beacon.major}, minor: ${beacon.minor}) location " +
                        "[${location.latitude}, ${location.longitude}] sent")
            }

            SendBeaconStatus.INVALID_DATA -> {
                DriveKitLog.e("DriveKit Stolen Vehicle Locator", "Could not send beacon (uuid: ${beacon.proximityUuid}, major: ${beacon.major}, minor: ${beacon.minor}): data are not valid.")
            }
            SendBeaconStatus.USER_NOT_CONNECTED -> {
                DriveKitLog.e("DriveKit Stolen Vehicle Locator", "Could not send beacon (uuid: ${beacon.proximityUuid}, major: ${beacon.major}, minor: ${beacon.minor}): user is not connected.")
            }
            else -> {}
        }
    }
}
