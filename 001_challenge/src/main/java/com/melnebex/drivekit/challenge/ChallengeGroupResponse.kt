/*
 * Pairs a group id with its label; ChallengeResponse lists these groups.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class ChallengeGroupResponse (
    val id: String,
    val label: String
): Serializable
