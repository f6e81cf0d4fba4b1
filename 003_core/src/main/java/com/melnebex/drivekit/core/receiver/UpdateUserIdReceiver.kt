/*
 * Passes the user id carried under USER_ID_EXTRA_KEY to DriveKitUserIdManager.updateLocalUserId; a
 * null intent or a missing extra does nothing.
 */
package com.melnebex.drivekit.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.driver.DriveKitUserIdManager

internal class UpdateUserIdReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.getStringExtra(UpdateUserIdReceiverConstant.USER_ID_EXTRA_KEY)
            ?.let {
                DriveKitUserIdManager.updateLocalUserId(it)
            }
    }
}
