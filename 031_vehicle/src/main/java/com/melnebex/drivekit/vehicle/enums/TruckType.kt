/*
 * Lists truck types; getEnumByName matches the exact, case-sensitive constant name and returns
 * null when nothing matches.
 */
package com.melnebex.drivekit.vehicle.enums

enum class TruckType {
    STRAIGHT_TRUCK, SEMI_TRAILER_TRUCK, ROAD_TRAIN;

    companion object {
        fun getEnumByName(value: String) : TruckType? {
            for (item in values()) {
                if (value == item.name) return item
            }
            return null
        }
    }
}
