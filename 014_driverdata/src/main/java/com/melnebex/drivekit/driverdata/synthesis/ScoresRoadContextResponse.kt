/*
 * Holds the distance, duration, efficiency score and safety score for one road context of a
 * synthesis response, and is Serializable like its parent types.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class ScoresRoadContextResponse(val roadContext: String,
                                     val distance: Double,
                                     val duration: Double,
                                     val efficiencyScore: Double,
                                     val safetyScore: Double): Serializable
