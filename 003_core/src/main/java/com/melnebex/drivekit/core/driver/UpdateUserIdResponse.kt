/*
 * Holds the user ID returned by a user ID update.
 */
package com.melnebex.drivekit.core.driver

data class UpdateUserIdResponse(val userId: String)
