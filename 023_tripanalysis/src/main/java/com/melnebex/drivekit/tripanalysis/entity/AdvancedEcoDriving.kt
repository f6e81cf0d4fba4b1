/*
 * Wraps the list of eco-driving contexts in one serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class AdvancedEcoDriving(
        val ecoDrivingContext: List<EcoDrivingContext>
) : Serializable
