/*
 * Holds a user info reply as firstname, lastname and pseudo strings.
 */
package com.melnebex.drivekit.core.driver

data class GetUserInfoResponse (
        val firstname: String,
        val lastname: String,
        val pseudo: String
)
