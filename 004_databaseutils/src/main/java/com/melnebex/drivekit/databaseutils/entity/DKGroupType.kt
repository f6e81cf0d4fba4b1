package com.melnebex.drivekit.databaseutils.entity

/**
 * Which stored groups a lookup returns: all of them, the joined ones or the others.
 */
enum class DKGroupType {
    ALL,
    JOINED,
    NOT_JOINED
}
