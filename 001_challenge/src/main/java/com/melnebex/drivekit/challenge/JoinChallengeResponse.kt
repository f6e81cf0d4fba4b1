/*
 * Holds the message text from the server's reply to a join request.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class JoinChallengeResponse(
        val message: String
) : Serializable
