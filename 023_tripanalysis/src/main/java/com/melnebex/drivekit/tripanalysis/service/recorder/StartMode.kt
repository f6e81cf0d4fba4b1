package com.melnebex.drivekit.tripanalysis.service.recorder

/**
 * DriveKit Trip Analysis Start mode enumeration
 */
enum class StartMode(private val intValue: Int) {
    /**
     * Trip analysis start mode based on GPS.
     */
    GPS(1),

    /**
     * Trip analysis start mode based on beacons.
     */
    BEACON(2),

    /**
     * Manual Trip analysis start mode
     */
    MANUAL(3),

    /**
     * Trip analysis start mode based on Geofences boundaries.
     */
    GEOZONE(4),

    /**
     * Trip analysis start mode based on Bluetooth device connection.
     */
    BLUETOOTH(5),

    /**
     * Trip analysis start mode based on unknown Bluetooth device connection.
     */
    UNKNOWN_BLUETOOTH(6),

    /**
     * Trip analysis set mode based on Bicycle Activity detection.
     */
    BICYCLE_ACTIVITY(7),

    /**
     * Trip Recording with Connected Car detection.
     */
    CONNECTED_CAR(8);

    /**
     * Returns the fixed code 1 to 8 given to each constant, not the ordinal, which starts at 0.
     */
    fun getIntValue(): Int {
        return intValue
    }

}
