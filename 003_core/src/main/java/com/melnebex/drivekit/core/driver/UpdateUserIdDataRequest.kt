/*
 * Serializable holder for the user ID sent when updating it.
 */
package com.melnebex.drivekit.core.driver

import java.io.Serializable

data class UpdateUserIdDataRequest(val userId: String) : Serializable
