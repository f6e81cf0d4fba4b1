/*
 * Writes the given text to a file named config in the log directory, replacing earlier content;
 * any failure is logged and swallowed.
 */
package com.melnebex.drivekit.core

import java.io.File

internal class ConfigFileWriter(private val content: String) {

    suspend fun write() {
        try {
            val configFile = File(DriveKitLog.logDirectory, "config")
            configFile.writeText(content)
        } catch (e: Exception) {
            DriveKitLog.e(
                "DriveKit Core",
                "Unable to write configuration file: $e"
            )
        }
    }
}
