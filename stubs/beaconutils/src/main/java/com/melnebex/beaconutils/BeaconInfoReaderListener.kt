// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

/**
 * Receives what [BeaconInfoReaderScanner] read from a beacon's telemetry frame.
 */
interface BeaconInfoReaderListener {
    fun onBeaconInfoRetrieved(batteryLevel: Int, sensorTemperature: Double, scanningInterval: Int, scanningDuration: Int)
}
