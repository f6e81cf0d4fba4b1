/*
 * Serializable energy figures for one contextId, where energy and consumption each come paired
 * with an Opti variant.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class AdvancedEnergyEstimation(
        val contextId: Int,
        val distance: Double,
        val duration: Double,
        val energy: Double,
        val energyOpti: Double,
        val energyConsumption: Double,
        val energyOptiConsumption: Double
) : Serializable
