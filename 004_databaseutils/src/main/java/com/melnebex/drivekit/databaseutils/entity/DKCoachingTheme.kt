package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Lists coaching themes with integer codes in three ranges: 0 to 7 for message kinds, 100 to 110
 * for topics, and 200 to 201 for periodic themes. getEnum maps a code to its constant and returns
 * GENERAL for a null or unmatched code, such as 50. getValue finds the constant by name and
 * returns its code.
 */
enum class DKCoachingTheme (val theme: Int) : Serializable {
    GENERAL(0),
    INFORMATION(1),
    WARNING(2),
    GOAL(3),
    REMINDER(4),
    SCHEDULE(5),
    CONGRATS(6),
    REWARD(7),
    PLACEHOLDER(100),
    ECO_DRIVING(101),
    SAFETY(102),
    ROAD_PREVENTION(103),
    WEATHER(104),
    MAINTENANCE(105),
    DRIVING_TECHNIQUE(106),
    LAW(107),
    FACT_AND_FIGURES(108),
    FUN(109),
    GIFT(110),
    WEEKLY(200),
    MONTHLY(201);

    companion object {
        fun getEnum(value: Int?): DKCoachingTheme {
            DKCoachingTheme.values().forEach { enumValue ->
                if (value == enumValue.theme) {
                    return enumValue
                }
            }
            return GENERAL
        }

        fun getValue(coachingTheme: DKCoachingTheme): Int {
            DKCoachingTheme.values().forEach {
                if (it.name.equals(coachingTheme.name)) return it.theme
            }
            return 0
        }
    }
}
