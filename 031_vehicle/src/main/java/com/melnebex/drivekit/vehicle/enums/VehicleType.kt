/*
 * Maps an index to a category: 1–99 give CAR, 200–299 give TRUCK, and anything else, such as 150,
 * gives null.
 */
package com.melnebex.drivekit.vehicle.enums

enum class VehicleType {
    CAR,
    TRUCK;

    companion object {
        fun getVehicleType(typeIndex : Int) : VehicleType?{
            return if(typeIndex in 1..99){
                CAR
            } else{
                if(typeIndex in 200..299){
                    TRUCK
                } else null
            }
        }
    }
}
