/*
 * Maps numeric info codes from a trip analysis response to enum constants, each with a readable
 * explanation. fromInfoCode scans the constants in declaration order and returns the first one
 * whose code matches, or null when none does.
 */
package com.melnebex.drivekit.tripanalysis.entity

/**
 * infoCode is private, so a lookup by code has to go through fromInfoCode.
 */
enum class TripResponseInfo (private val infoCode: Int, val comment: String) {

    ENGINE_SPEED_NOT_AVAILABLE(16, "The engine speed is not available. The trip analysis is performed with an estimated value of the engine speed."),
    ENGINE_SPEED_IS_NULL(17, "The engine speed is always at 0 rpm while the vehicle is moving. The trip analysis is performed but with an estimated value of the engine speed."),
    NO_VEHICLE_CHARACTERISTICS(18, "The vehicle characteristics are not set or some values are missing. The trip analysis is performed with generic vehicle model parameters."),
    DATA_LOSS(20, "More than 25% of data loss is detected during the trip"),
    DISTANCE_TOO_SHORT(25, "The trip was analysed but the distance is not sufficient to provide an accurate energy analysis."),
    INVALID_VEHICLE_CHARACTERISTICS(28, "The vehicle characteristics are not in the range of available values. See vehicle characteristics for range limits."),
    INVALID_VEHICLE_ID(32, "No vehicle found for the vehicleId provided to the API request.");


    companion object {
        /**
         * A code with no constant, such as 19 or 0, runs through the whole loop and returns null,
         * so callers must handle a missing match.
         */
        fun fromInfoCode(infoCode: Int): TripResponseInfo? {
            TripResponseInfo.values().forEach {
                if (it.infoCode == infoCode) {
                    return it
                }
            }
            return null
        }
    }

}
