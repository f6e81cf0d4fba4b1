/*
 * Serializable enumeration of call directions, with UNKNOWN covering calls whose direction is not
 * known.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

enum class CallType : Serializable {
    INCOMING, OUTGOING, UNKNOWN
}
