/*
 * Declares ten trip-cancellation case constants.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

internal enum class CancelTrip {
    USER,
    HIGHSPEED,
    NO_SPEED,
    NO_BEACON,
    NO_BLUETOOTH_DEVICE,
    MISSING_CONFIGURATION,
    NO_GPS_DATA,
    RESET,
    BEACON_NO_SPEED,
    BLUETOOTH_DEVICE_NO_SPEED
}
