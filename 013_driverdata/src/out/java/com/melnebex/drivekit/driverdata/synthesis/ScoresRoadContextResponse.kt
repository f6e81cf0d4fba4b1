/*
 * Holds one road context's distance, duration, efficiency score and safety score as an immutable,
 * Serializable value.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class ScoresRoadContextResponse(val roadContext: String,
                                      val distance: Double,
                                      val duration: Double,
                                      val efficiencyScore: Double,
                                      val safetyScore: Double): Serializable
