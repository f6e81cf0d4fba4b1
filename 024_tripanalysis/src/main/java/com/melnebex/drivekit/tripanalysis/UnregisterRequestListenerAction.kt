/*
 * Callback that, when invoked, unregisters the request listener with the given id from the
 * networking task manager.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.NetworkingTaskManager

internal class UnregisterRequestListenerAction(val listenerId: String) : () -> Unit {
    override fun invoke() { NetworkingTaskManager.unregisterRequestListener(listenerId) }
}
