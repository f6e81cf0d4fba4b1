package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.DriveKit

internal object BeaconKeyHelper {

    // Read on each use: the base URL changes with the sandbox mode
    val beaconLocationUrl: String get() = "${DriveKit.config.baseUrl}/v2/drivekit/beacon/location"

    /**
     * One key per UUID, major and minor; it names the beacon's request listener.
     */
    fun beaconKey(beacon: BeaconInfo): String  =
        "drivekit-stolen-vehicle-locator-beacon-${beacon.proximityUuid}-${beacon.major}-${beacon.minor}"
}
