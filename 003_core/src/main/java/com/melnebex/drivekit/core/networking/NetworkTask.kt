/*
 * Describes one network request with its target, headers, optional body, auth need, timeout and
 * flags; it is serializable, and equality and hashing use the identifier alone.
 */
package com.melnebex.drivekit.core.networking

import java.io.Serializable

data class NetworkTask(
    val method: Method,
    val url: String,
    val identifier: String,
    val headers: MutableMap<String, String>,
    val body: String?,
    val needAuth: Boolean,
    val timeoutMs: Int = TIMEOUT_MILLIS_DEFAULT_VALUE,
    val canSave: Boolean = CAN_SAVE_DEFAULT_VALUE,
    val flags: Set<NetworkTaskFlag>
) : Serializable {

    // Each NetworkTask is uniquely identified by its identifier.
    override fun equals(other: Any?) = identifier == (other as? NetworkTask)?.identifier

    /**
     * Hashes only the identifier so it stays consistent with equals.
     */
    override fun hashCode() = identifier.hashCode()

    companion object {
        const val TIMEOUT_MILLIS_DEFAULT_VALUE = 15000
        const val CAN_SAVE_DEFAULT_VALUE = true
    }
}
