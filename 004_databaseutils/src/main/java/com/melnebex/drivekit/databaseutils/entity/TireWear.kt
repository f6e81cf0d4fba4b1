/*
 * Serializable record of front and rear tire figures: whole-number wear, distance and autonomy,
 * plus fractional total wear and wear rate.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Fields come in front/rear pairs; nothing here checks their ranges or keeps the pairs consistent.
 */
data class TireWear(val frontTireWear: Int,
                    val rearTireWear: Int,
                    val frontTireDistance: Int,
                    val rearTireDistance: Int,
                    val frontTireAutonomy: Int,
                    val rearTireAutonomy: Int,
                    val frontTireTotalWear: Double,
                    val rearTireTotalWear: Double,
                    val frontTireWearRate: Double,
                    val rearTireWearRate: Double) : Serializable
