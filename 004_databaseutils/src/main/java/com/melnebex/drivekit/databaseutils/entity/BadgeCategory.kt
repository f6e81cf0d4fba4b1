/*
 * Fixed set of categories that a Badge is grouped under.
 */
package com.melnebex.drivekit.databaseutils.entity

enum class BadgeCategory {
    GENERIC, SAFETY, ECO_DRIVING, PHONE_DISTRACTION, CALL
}
