package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.utils.DKListenerList

/**
 * This class listens to all DriveKit listener callbacks. Whenever one of them is called, this class
 * will call the same method on each registered listener.
 */
object ListenerBroadcaster : DriveKitListener {

    /**
     * Registered listeners. Every callback below is forwarded to each of them in turn with the
     * same arguments.
     */
    internal val listeners = DKListenerList<DriveKitListener>()

    /**
     * The SDK's own listeners, which removeAllDriveKitListeners adds back after clearing.
     */
    internal val sdkListeners = mutableSetOf<DriveKitListener>()

    override fun onConnected() {
        listeners.forEach { it.onConnected() }
    }

    override fun onDisconnected() {
        listeners.forEach { it.onDisconnected() }
    }

    override fun onAuthenticationError(errorType: RequestError) {
        listeners.forEach { it.onAuthenticationError(errorType) }
    }

    override fun onAccountDeleted(status: DeleteAccountStatus) {
        listeners.forEach { it.onAccountDeleted(status) }
    }

    override fun userIdUpdateStatus(status: UpdateUserIdStatus, previousUserId: String?) {
        listeners.forEach { it.userIdUpdateStatus(status, previousUserId) }
    }
}
