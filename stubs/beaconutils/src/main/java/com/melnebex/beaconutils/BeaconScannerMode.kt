// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

/**
 * How hard a listener wants the scanner to work, weakest first: the scanner runs at the strongest
 * mode its listeners ask for. OFF asks for no scan and receives no beacons.
 */
enum class BeaconScannerMode {
    OFF,
    LOW_ENERGY,
    LOW_LATENCY
}
