/*
 * Weekday enum with conversions to and from its names and java.util.Calendar day constants; both
 * lookups fall back to MONDAY on unrecognised input rather than failing.
 */
package com.melnebex.drivekit.core.common

import java.util.Calendar

enum class DKDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    val value: String
        get() = toString()

    companion object {
        fun getDKDay(day: String): DKDay {
            // Matching is exact and case-sensitive, so "monday" or any unknown text yields MONDAY.
            return when (day) {
                "MONDAY" -> MONDAY
                "TUESDAY" -> TUESDAY
                "WEDNESDAY" -> WEDNESDAY
                "THURSDAY" -> THURSDAY
                "FRIDAY" -> FRIDAY
                "SATURDAY" -> SATURDAY
                "SUNDAY" -> SUNDAY
                else -> MONDAY
            }
        }

        // Calendar numbers days from SUNDAY = 1, so 1 maps to SUNDAY and 2 to MONDAY; 0 or 8 fall
        // back to MONDAY.
        fun getDKDay(dayOfWeek: Int): DKDay {
            return when (dayOfWeek) {
                Calendar.MONDAY -> MONDAY
                Calendar.TUESDAY -> TUESDAY
                Calendar.WEDNESDAY -> WEDNESDAY
                Calendar.THURSDAY -> THURSDAY
                Calendar.FRIDAY -> FRIDAY
                Calendar.SATURDAY -> SATURDAY
                Calendar.SUNDAY -> SUNDAY
                else -> MONDAY
            }
        }

        // Exhaustive when, so adding a constant forces a case here.
        fun DKDay.toCalendarDay(): Int {
            return when (this) {
                DKDay.MONDAY -> Calendar.MONDAY
                DKDay.TUESDAY -> Calendar.TUESDAY
                DKDay.WEDNESDAY -> Calendar.WEDNESDAY
                DKDay.THURSDAY -> Calendar.THURSDAY
                DKDay.FRIDAY -> Calendar.FRIDAY
                DKDay.SATURDAY -> Calendar.SATURDAY
                DKDay.SUNDAY -> Calendar.SUNDAY
            }
        }
    }
}
