/*
 * Room entity keyed by theme, so there is one row per theme. Storing the characteristics list
 * needs a Room type converter.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class Badge(
    @PrimaryKey
    val theme: String,
    val badgeCharacteristics: List<BadgeCharacteristics>,
    val category: BadgeCategory
) : Serializable
