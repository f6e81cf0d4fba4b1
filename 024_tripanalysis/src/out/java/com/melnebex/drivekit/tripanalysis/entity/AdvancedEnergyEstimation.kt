/*
 * A serializable energy estimate tagged by an integer context id. It holds distance and duration,
 * plus energy and consumption, each of these two paired with an "Opti" counterpart.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

internal data class AdvancedEnergyEstimation(val contextId: Int,
                                             val distance: Double,
                                             val duration: Double,
                                             val energy: Double,
                                             val energyOpti: Double,
                                             val energyConsumption: Double,
                                             val energyOptiConsumption: Double): Serializable
