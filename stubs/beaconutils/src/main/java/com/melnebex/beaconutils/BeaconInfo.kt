// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

import java.io.Serializable
import java.util.Date

/**
 * One iBeacon advertisement as the scanner saw it: the proximity UUID in lower case, major,
 * minor, the received signal strength (dBm) and when it was seen.
 */
data class BeaconInfo(
    val proximityUuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int,
    val detectionDate: Date
) : Serializable
