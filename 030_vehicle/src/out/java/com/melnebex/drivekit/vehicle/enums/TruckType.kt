/*
 * Lists truck layouts; getEnumByName returns the constant whose name matches exactly, case
 * included, or null if none does.
 */
package com.melnebex.drivekit.vehicle.enums

enum class TruckType {
    STRAIGHT_TRUCK,
    SEMI_TRAILER_TRUCK,
    ROAD_TRAIN;

    companion object {
        fun getEnumByName(value: String): TruckType?{
            values().forEach {
                if (value == it.name) {
                    return it
                }
            }
            return null
        }
    }
}
