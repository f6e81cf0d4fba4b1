// Stand-in for the outside beaconutils library (not available here): written from its callers.
package com.melnebex.beaconutils

/**
 * Why a scan could not run: Bluetooth missing or off, scan permission not granted, or one of
 * Android's ScanCallback error codes (1 to 6).
 */
enum class BeaconScanFailedErrorType {
    BLUETOOTH_DISABLED,
    PERMISSION_DENIED,
    ALREADY_STARTED,
    APPLICATION_REGISTRATION_FAILED,
    INTERNAL_ERROR,
    FEATURE_UNSUPPORTED,
    OUT_OF_HARDWARE_RESOURCES,
    SCANNING_TOO_FREQUENTLY
}
