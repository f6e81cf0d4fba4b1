/*
 * Holds a login reply: both tokens, plus access rights and device IDs, either of which may be
 * null.
 */
package com.melnebex.drivekit.core.networking

import com.melnebex.drivekit.core.access.AuthorizedAccessResponse
import java.io.Serializable

internal data class LoginResponse(
    val token: String,
    val refreshToken: String,
    val authorizedAccess: List<AuthorizedAccessResponse>?,
    val deviceIds: List<String>?) : Serializable
