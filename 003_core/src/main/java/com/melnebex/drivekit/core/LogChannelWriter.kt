/*
 * Drains the log channel into the log file, suspending until the channel closes.
 */
package com.melnebex.drivekit.core

import kotlinx.coroutines.channels.Channel

internal class LogChannelWriter(private val channel: Channel<String>) {

    suspend fun write() {
        for (e in channel) {
            DriveKitLog.writeLogInFile(e)
        }
    }
}
