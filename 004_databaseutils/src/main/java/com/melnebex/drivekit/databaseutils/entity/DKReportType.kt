package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Kind of a coaching report, stored by name. The constants follow the score kinds of
 * RankingType.
 */
enum class DKReportType : Serializable {
    SAFETY,
    ECO_DRIVING,
    DISTRACTION,
    SPEEDING;

    companion object {
        /**
         * Null or an unknown name gives null.
         */
        fun getEnum(value: String?): DKReportType? = values().firstOrNull { it.name == value }
    }
}
