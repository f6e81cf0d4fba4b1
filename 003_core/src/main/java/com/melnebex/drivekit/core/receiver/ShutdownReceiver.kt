/*
 * Relays the system shutdown broadcast to every listener in shutdownListeners while
 * DriveKit.isUserConnected() returns true; a null intent, a null action or any other action is
 * ignored.
 */
package com.melnebex.drivekit.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.DKWeakList

internal class ShutdownReceiver : BroadcastReceiver() {

    companion object {
        val shutdownListeners = DKWeakList<ShutdownListener>()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != null && action == "android.intent.action.ACTION_SHUTDOWN" && DriveKit.isUserConnected()) {
            shutdownListeners.forEach { it.onShutdown() }
        }
    }
}
