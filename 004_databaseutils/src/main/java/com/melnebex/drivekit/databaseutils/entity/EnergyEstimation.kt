/*
 * Serializable value holder grouping four energy figures, with no Room table of its own.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class EnergyEstimation(val energy: Double,
                            val energyOpti: Double,
                            val energyConsumption: Double,
                            val energyOptiConsumption: Double) : Serializable
