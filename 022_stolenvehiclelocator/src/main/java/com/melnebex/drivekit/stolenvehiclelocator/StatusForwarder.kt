/*
 * Adapts a BeaconSendStatusLogger into a status callback by passing each reported status to
 * logStatus.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus

internal class StatusForwarder(private val logger: BeaconSendStatusLogger): (SendBeaconStatus) -> Unit {
    override fun invoke(status: SendBeaconStatus) {
        logger.logStatus(status)
    }
}
