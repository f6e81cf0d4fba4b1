/*
 * Maps a numeric type index to a vehicle kind: 1..99 is CAR, 200..299 is TRUCK, and anything else,
 * including 100..199, gives null.
 */
package com.melnebex.drivekit.vehicle.enums

enum class VehicleType {
    CAR,
    TRUCK;

    companion object {
        fun getVehicleType(typeIndex: Int): VehicleType? {
            if (typeIndex in 1..99) {
                return CAR
            }
            if (typeIndex in 200..299) {
                return TRUCK
            }
            return null
        }
    }
}
