/*
 * Names four ranking kinds, each mapped by value to a lowercase string.
 */
package com.melnebex.drivekit.databaseutils.entity

/**
 * @suppress
 */
enum class RankingType {
    SAFETY, ECO_DRIVING, DISTRACTION, SPEEDING;

    val value: String
        get() = when (this) {
            SAFETY -> "safety"
            // Differs from the constant's name.
            ECO_DRIVING -> "efficiency"
            DISTRACTION -> "distraction"
            SPEEDING -> "speeding"
        }

}
