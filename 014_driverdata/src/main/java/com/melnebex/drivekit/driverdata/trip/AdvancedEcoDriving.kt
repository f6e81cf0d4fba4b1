package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * This class represents the ecodriving scores grouped by eco-driving context.
 * @property ecoDrivingContext List of EcoDrivingContext
 */
internal data class AdvancedEcoDriving (
    val ecoDrivingContext : List<EcoDrivingContext>
): Serializable
