/*
 * Wraps a response body that carries a single message string.
 */
package com.melnebex.drivekit.core.driver

data class UpdateDriverInfosResponse (
        val message: String
)
