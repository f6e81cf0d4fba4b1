/*
 * Immutable snapshot of the core SDK configuration state. It writes itself as JSON fields through
 * DKConfig's fill hook and prints a readable one-line summary.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.logs.DKConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

data class DriveKitConfigSnapshot(
    val autoInitEnabled: Boolean,
    val isConfigured: Boolean,
    val isUserConnected: Boolean,
    val userId: String?,
    val installationId: String?,
    val isLoggingEnabled: Boolean
) : DKConfig() {

    override fun fill(builder: JsonObjectBuilder, json: Json) {
        builder.put("autoInitEnabled", autoInitEnabled)
        builder.put("isConfigured", isConfigured)
        builder.put("isUserConnected", isUserConnected)
        builder.put("userId", userId)
        builder.put("installationId", installationId)
        // The JSON key here is enableLogging, not the property name. A missing userId or
        // installationId is written as JSON null.
        builder.put("enableLogging", isLoggingEnabled)
    }

    override fun toString(): String {
        return "DriveKitConfig(autoInitEnabled=$autoInitEnabled, isConfigured=$isConfigured, isUserConnected=$isUserConnected, userId=$userId, installationId=$installationId, isLoggingEnabled=$isLoggingEnabled)"
    }


}
