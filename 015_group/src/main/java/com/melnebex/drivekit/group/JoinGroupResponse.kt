/*
 * Body of a successful join answer, holding one message.
 */
package com.melnebex.drivekit.group

internal data class JoinGroupResponse(
    val message: String
)
