/*
 * Maps each ranking period to the string used to store and look up rankings, for example MONTHLY
 * to "MONTH".
 */
package com.melnebex.drivekit.driverachievement.ranking

enum class RankingPeriod {
    WEEKLY,
    MONTHLY,
    ALL_TIME;

    val value: String
        get() {
            return when (this) {
                WEEKLY -> "WEEK"
                MONTHLY -> "MONTH"
                ALL_TIME -> "ALL_TIME"
            }
        }
}
