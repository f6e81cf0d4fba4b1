/*
 * Stop-success handler: it clears the registry's missing-permission flag, resets its interval, and
 * only then reports Success to the optional callback.
 */
package com.melnebex.drivekit.motionutils

internal class StopListenerSuccessDispatcher(
    private val registry: MotionListenerRegistry<*>,
    private val callback: ((DKListenerRequestStatus) -> Unit)?,
) : (Void?) -> Unit {
    override fun invoke(ignored: Void?) {
        registry.hasMissingPermission = false
        registry.resetInterval()
        callback?.invoke(DKListenerRequestStatus.Success)
    }
}
