/*
 * Deprecated enumeration of ten trip cancellation causes, from a user request to missing beacon,
 * Bluetooth or GPS data.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

@Deprecated("Removed in a future version, at the end of 2025")
enum class CancelTrip {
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
