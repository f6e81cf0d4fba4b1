package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Maps coaching types to the codes 0 to 2. getEnum turns a stored code back into a type and falls
 * back to MESSAGING for a null or unknown code, such as 5.
 */
enum class DKCoachingType (val type: Int) : Serializable {
    MESSAGING(0), //coaching messages
    TIPS(1),
    REPORT_AND_ADVICE(2); // coaching reports and advices.

    companion object {
        fun getEnum(value: Int?): DKCoachingType {
            DKCoachingType.values().forEach { enumValue ->
                if (value == enumValue.type) {
                    return enumValue
                }
            }
            return DKCoachingType.MESSAGING
        }

        /**
         * Matches by name, so each constant yields its own code, e.g. TIPS gives 1. -1 is returned
         * only if no name matches.
         */
        fun getValue(coachingType: DKCoachingType): Int {
            DKCoachingType.values().forEach {
                if (it.name.equals(coachingType.name)) return it.type
            }
            return -1
        }
    }
}
