/*
 * Serializable value for one badge level. It is not a Room entity itself; a Badge stores a list of
 * these.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class BadgeCharacteristics(
    val level: Level,
    val name: String,
    val icon: String,
    val defaultIcon: String,
    val descriptionValue: String,
    val progress: String,
    val progressValue: Double,
    val congrats: String,
    val threshold: Int
) : Serializable
