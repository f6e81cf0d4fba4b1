/*
 * Relays the boot-completed broadcast to every listener in bootListeners while
 * DriveKit.isUserConnected() returns true; a null intent, a null action or any other action is
 * ignored.
 */
package com.melnebex.drivekit.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.DKWeakList

internal class BootReceiver : BroadcastReceiver() {

    companion object {
        val bootListeners = DKWeakList<BootListener>()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != null && action == "android.intent.action.BOOT_COMPLETED" && DriveKit.isUserConnected()) {
            bootListeners.forEach { it.onBoot() }
        }
    }
}
