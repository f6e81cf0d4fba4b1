/*
 * Sends and registers broadcasts through a LocalBroadcastManager, so intents stay inside this
 * process.
 */
package com.melnebex.drivekit.core.utils

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.melnebex.drivekit.core.DriveKit

internal object LocalBroadcast {
    /**
     * Created on first use, so DriveKit.applicationContext must be available before the first
     * call.
     */
    private val broadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(DriveKit.applicationContext)
    }

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        broadcastManager.registerReceiver(receiver, filter)
    }

    fun sendBroadcast(intent: Intent) {
        broadcastManager.sendBroadcast(intent)
    }
}
