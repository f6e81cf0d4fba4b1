/*
 * Four challenge status constants, declared Serializable so they can sit in Java-serialized
 * objects.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

enum class ChallengeStatus: Serializable {
    FINISHED,
    SCHEDULED,
    PENDING,
    ARCHIVED,
}
