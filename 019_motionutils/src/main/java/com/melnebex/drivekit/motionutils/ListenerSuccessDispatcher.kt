/*
 * Success handler with a Void? argument: it clears the registry's missing-permission flag, then
 * reports Success to the optional callback.
 */
package com.melnebex.drivekit.motionutils

internal class ListenerSuccessDispatcher(
    private val registry: MotionListenerRegistry<*>,
    private val callback: ((DKListenerRequestStatus) -> Unit)?,
) : (Void?) -> Unit {
    override fun invoke(ignored: Void?) {
        registry.hasMissingPermission = false
        callback?.invoke(DKListenerRequestStatus.Success)
    }
}
