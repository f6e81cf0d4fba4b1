/*
 * Wraps the list of safety contexts in one serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class AdvancedSafety(val safetyContext: List<SafetyContext>) : Serializable
