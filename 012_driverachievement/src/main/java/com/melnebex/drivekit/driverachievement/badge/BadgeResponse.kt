/*
 * Pairs a badge theme key with its levels, and is Serializable like BadgeLevel.
 */
package com.melnebex.drivekit.driverachievement.badge

import java.io.Serializable

data class BadgeResponse(
    val themeKey: String,
    val levels: List<BadgeLevel>
) : Serializable
