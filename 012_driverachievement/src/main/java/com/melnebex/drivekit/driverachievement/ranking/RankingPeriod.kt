/*
 * Defines the ranking periods, each with a string code exposed through value.
 */
package com.melnebex.drivekit.driverachievement.ranking

enum class RankingPeriod {

    @Deprecated(message = "Removed in future versions") LEGACY, WEEKLY, MONTHLY, ALL_TIME;

    /**
     * WEEKLY maps to WEEK and MONTHLY maps to MONTH, while LEGACY and ALL_TIME keep their own
     * names.
     */
    val value: String
        get() = when (this) {
            LEGACY -> "LEGACY"
            WEEKLY -> "WEEK"
            MONTHLY -> "MONTH"
            ALL_TIME -> "ALL_TIME"
        }
}
