/*
 * Closed set of per-task options; the only variant defined holds a boolean retry-on-server-error
 * setting.
 */
package com.melnebex.drivekit.core.networking

sealed class NetworkTaskFlag {
    data class RetryOnServerError(val value: Boolean) : NetworkTaskFlag()
}
