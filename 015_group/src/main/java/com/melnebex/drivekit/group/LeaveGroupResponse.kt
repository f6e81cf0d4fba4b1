/*
 * Body of a successful leave answer, holding one message.
 */
package com.melnebex.drivekit.group

internal data class LeaveGroupResponse(
    val message: String
)
