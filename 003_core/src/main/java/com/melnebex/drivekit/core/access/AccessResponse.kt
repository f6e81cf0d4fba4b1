/*
 * Server response with authorized access types and device ids; either may be null.
 */
package com.melnebex.drivekit.core.access

internal data class AccessResponse(
    val authorizedAccess: List<AuthorizedAccessResponse>?,
    val deviceIds: List<String>?
)
