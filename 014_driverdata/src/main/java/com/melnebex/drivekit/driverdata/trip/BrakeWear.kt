package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * This class represents the brake wear estimation of a trip
 * @property frontBrakePadWear The usage of the front brake pads of the trip.
 * @property rearBrakePadWear The usage of the rear brake pads of the trip.
 * @property frontBrakeDistance The brake distance of the front brakes.
 * @property rearBrakeDistance The brake distance of the rear brakes.
 * @property frontBrakeAutonomy The autonomy of the front brake pads.
 * @property rearBrakeAutonomy The autonomy of the rear brake pads.
 * @property frontBrakeTotalWear The brake wear of the front brake pads.
 * @property rearBrakeTotalWear The brake wear of the rear brake pads.
 * @property frontBrakeWearRate The brake wear rate of the front brake pads.
 * @property rearBrakeWearRate The brake wear rate of the rear brake pads.
 */
data class BrakeWear(
    val frontBrakePadWear: Int,
    val rearBrakePadWear: Int,
    val frontBrakeDistance: Int,
    val rearBrakeDistance: Int,
    val frontBrakeAutonomy: Int,
    val rearBrakeAutonomy: Int,
    val frontBrakeTotalWear: Double,
    val rearBrakeTotalWear: Double,
    val frontBrakeWearRate: Double,
    val rearBrakeWearRate: Double
) : Serializable
