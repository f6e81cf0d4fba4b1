/*
 * Gives internal callers one entry point that forwards disconnection to ListenerBroadcaster.
 */
package com.melnebex.drivekit.core

internal object DriveKitListenerHelper {
    fun callOnDisconnected() {
        ListenerBroadcaster.onDisconnected()
    }
}
