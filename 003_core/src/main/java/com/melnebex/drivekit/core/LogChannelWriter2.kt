/*
 * Sends one log message to DriveKitLog's channel. The message is dropped when no channel exists,
 * and a warning goes to Android's log when the channel is closed.
 */
package com.melnebex.drivekit.core

import android.util.Log
import kotlinx.coroutines.channels.ClosedSendChannelException

internal class LogChannelWriter2(
    private val message: String
) {
    suspend fun write() {
        DriveKitLog.channel?.let { logChannel ->
            try {
                logChannel.send(message)
            } catch (e: ClosedSendChannelException) {
                Log.w("DriveKit Core", "Cannot write log \"$message\", the channel is closed.", e)
            }
        }
    }
}
