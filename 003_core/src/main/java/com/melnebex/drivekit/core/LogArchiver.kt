/*
 * Bundles the previous month's log, the current log and an optional config file from the log
 * directory into dk-logs.zip and returns that file.
 */
package com.melnebex.drivekit.core

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object LogArchiver {
    fun archive(): File {
        // A set, so a file that is both the previous and the current log goes into the zip only
        // once.
        val filesToZip = mutableSetOf<File>()
        val previousLogFile = File(DriveKitLog.logDirectory, DriveKitLog.buildPreviousMonthFileName())
        if (previousLogFile.exists()) {
            filesToZip += previousLogFile
        }
        DriveKitLog.currentLogFile?.let { filesToZip += it }
        // The config file is added only when present.
        val configFile = File(DriveKitLog.logDirectory, "config")
        if (configFile.exists()) {
            filesToZip += configFile
        }

        val zipFile = File(DriveKitLog.logDirectory, "dk-logs.zip")
        // FileOutputStream truncates, so each call replaces the previous archive; closing the
        // stream at the end of use writes the zip's central directory.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOutputStream ->
            filesToZip.forEach { fileToZip ->
                zipOutputStream.putNextEntry(ZipEntry(fileToZip.name))
                BufferedInputStream(FileInputStream(fileToZip)).use { input ->
                    input.copyTo(zipOutputStream)
                }
            }
        }

        return zipFile
    }
}
