package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * This class represents the safety scores grouped by context.
 * @property safetyContext List of SafetyContext
 */
data class AdvancedSafety (
    val safetyContext : List<SafetyContext>
): Serializable
