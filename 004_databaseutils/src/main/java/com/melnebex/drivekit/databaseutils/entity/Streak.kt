/*
 * One Room row per StreakTheme, embedding best and current StreakResult columns, prefixed so their
 * names don't clash.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity
data class Streak(
        @PrimaryKey val theme: StreakTheme,
        @Embedded(prefix = "Best_") val best: StreakResult,
        @Embedded(prefix = "Current_") val current: StreakResult
) : Serializable
