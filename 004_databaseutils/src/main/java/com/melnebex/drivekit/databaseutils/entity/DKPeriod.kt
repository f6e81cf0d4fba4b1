package com.melnebex.drivekit.databaseutils.entity

/**
 * Period of a timeline. The name is part of stored preference keys and of the stored JSON.
 */
enum class DKPeriod {
    WEEK,
    MONTH,
    YEAR
}
