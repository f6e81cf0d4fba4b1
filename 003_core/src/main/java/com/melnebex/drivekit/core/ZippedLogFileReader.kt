/*
 * Reads the zipped log file into a byte array sized to the file's length. Returns null when the
 * file is missing or unreadable.
 */
package com.melnebex.drivekit.core

import java.io.FileInputStream

internal class ZippedLogFileReader {

    suspend fun read(): ByteArray? {
        val zippedLogFile = DriveKitLog.getZippedLogFile(DriveKit.applicationContext)

        if (zippedLogFile.exists() && zippedLogFile.canRead()) {
            val fileByteArray = ByteArray(zippedLogFile.length().toInt())

            FileInputStream(zippedLogFile).use {
                it.read(fileByteArray)
                return fileByteArray
            }
        }
        return null
    }
}
