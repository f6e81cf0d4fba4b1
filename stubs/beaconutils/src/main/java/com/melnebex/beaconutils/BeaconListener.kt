// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

import com.melnebex.drivekit.core.beacon.BeaconData

/**
 * Registered on [BeaconScanner]. [beaconList] is read at each advertisement: a beacon matches an
 * entry with the same proximity UUID (any case) whose major and minor are equal or -1 (any).
 */
interface BeaconListener {
    fun beaconList(): List<BeaconData>

    fun beaconFound(beacon: BeaconInfo)

    fun scanMode(): BeaconScannerMode

    fun scanFailed(errorType: BeaconScanFailedErrorType) {}
}
