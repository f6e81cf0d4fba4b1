/*
 * Serializable holder for names to update; each may be null.
 */
package com.melnebex.drivekit.core.driver

import java.io.Serializable

data class UpdateUserInfoDataRequest(val firstname: String?, val lastname: String?,
                                     val pseudo: String?): Serializable
