/*
 * Closed set of transport options with string keys: vehicles encode as "DK/" plus the id, and
 * fromKey reverses that.
 */
package com.melnebex.drivekit.core.common.model

sealed class DKTransportationMeans {

    companion object {
        fun fromKey(key: String): DKTransportationMeans {
            return when {
                key == UnknownVehicle.key -> UnknownVehicle
                key == Other.key -> Other
                else -> Vehicle(key.removePrefix(VEHICLE_KEY_PREFIX))
            }
        }

        private const val VEHICLE_KEY_PREFIX = "DK/"
    }

    val key: String
        get() = when (this) {
            is Vehicle -> "$VEHICLE_KEY_PREFIX$vehicleId"
            is UnknownVehicle -> "UNKNOWN_VEHICLE"
            is Other -> "OTHER"
        }

    data class Vehicle(val vehicleId: String) : DKTransportationMeans()

    object UnknownVehicle : DKTransportationMeans()

    object Other : DKTransportationMeans()
}
