/*
 * Holds one badge level's localization keys, its progress value and its threshold. It is
 * Serializable, as are all its fields.
 */
package com.melnebex.drivekit.driverachievement.badge

import java.io.Serializable

data class BadgeLevel(
    val nameKey: String,
    val iconKey: String,
    val defaultIconKey: String,
    val descriptionKey: String,
    val progressKey: String,
    val progressValue: Double,
    val congratsKey: String,
    val threshold: Int
) : Serializable
