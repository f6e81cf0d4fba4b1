/*
 * Lists the streak themes and maps a string back to one by exact name match.
 */
package com.melnebex.drivekit.databaseutils.entity

enum class StreakTheme {
    PHONE_DISTRACTION,
    SAFETY,
    SPEEDING,
    ACCELERATION,
    BRAKE,
    ADHERENCE,
    CALL;

    companion object {
        /**
         * Returns the constant whose name equals value exactly and case-sensitively; any other
         * string, such as "speeding", throws IllegalArgumentException.
         */
        fun getEnum(value: String): StreakTheme {
            values().forEach {
                if (it.name == value) {
                    return it
                }
            }
            throw IllegalArgumentException("Theme not found")
        }
    }
}
