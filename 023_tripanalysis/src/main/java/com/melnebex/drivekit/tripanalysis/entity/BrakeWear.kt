package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * Class that wraps brake wear information.
 * @property frontBrakePadWear Wear of the front brake pads during the trip
 * @property rearBrakePadWear Wear of the rear brake pads during the trip
 * @property frontBrakeDistance Distance travelled by the front brake pads
 * @property rearBrakeDistance Distance travelled by the rear brake pads
 * @property frontBrakeAutonomy Estimated remaining distance before front brake pad replacement
 * @property rearBrakeAutonomy Estimated remaining distance before rear brake pad replacement
 * @property frontBrakeTotalWear Total wear of the front brakes
 * @property rearBrakeTotalWear Total wear of the rear brakes
 * @property frontBrakeWearRate Wear rate for the front brakes
 * @property rearBrakeWearRate Wear rate for the rear brakes
 */
data class BrakeWear(val frontBrakePadWear: Int,
                     val rearBrakePadWear: Int,
                     val frontBrakeDistance: Int,
                     val rearBrakeDistance: Int,
                     val frontBrakeAutonomy: Int,
                     val rearBrakeAutonomy: Int,
                     val frontBrakeTotalWear: Double,
                     val rearBrakeTotalWear: Double,
                     val frontBrakeWearRate: Double,
                     val rearBrakeWearRate: Double): Serializable
