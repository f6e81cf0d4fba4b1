package com.melnebex.drivekit.motionutils

/**
 * Status of a listener request.
 *
 * [DKListenerRequestStatus.Failed] carries the error that made the request fail.
 */
sealed class DKListenerRequestStatus {
    /**
     * Only Failed carries data; the other two are singletons, so match them with `is` or by
     * identity.
     */
    data class Failed(val error: Exception) : DKListenerRequestStatus()
    object MissingPermission : DKListenerRequestStatus()
    object Success : DKListenerRequestStatus()
}
