package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * @property frontTireWear: Percentage of wear calculated on front left and front right tires.
 * @property rearTireWear: Percentage of wear calculated on rear left and rear right tires.
 * @property frontTireDistance: Distance in kilometers since the last front tire rotation.
 * @property rearTireDistance: Distance in kilometers since the last rear tire rotation.
 * @property frontTireAutonomy: Distance in kilometers available for the front tires.
 * @property rearTireAutonomy: Distance in kilometers available for the rear tires.
 * @property frontTireTotalWear: Absolute wear for the front tires, not normalized.
 * @property rearTireTotalWear: Absolute wear for the rear tires, not normalized.
 * @property frontTireWearRate: Rate of tire wear for the front tires. Used for percentage calculation.
 * @property rearTireWearRate: Rate of tire wear for the rear tires. Used for percentage calculation.
 */
data class TireWear(
    val frontTireWear: Int,
    val rearTireWear: Int,
    val frontTireDistance: Int,
    val rearTireDistance: Int,
    val frontTireAutonomy: Int,
    val rearTireAutonomy: Int,
    val frontTireTotalWear: Double,
    val rearTireTotalWear: Double,
    val frontTireWearRate: Double,
    val rearTireWearRate: Double,
): Serializable
