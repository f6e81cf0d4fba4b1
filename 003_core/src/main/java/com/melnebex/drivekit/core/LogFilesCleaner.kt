/*
 * Deletes monthly log files named log-YYYY-M.txt in the DriveKit log directory once they are at
 * least two months older than the month of DriveKitLog's calendar, logging each deletion or
 * failure.
 */
package com.melnebex.drivekit.core

import java.io.File
import java.io.IOException
import java.util.Calendar

internal object LogFilesCleaner {

    fun clean() {
        val calendar = DriveKitLog.calendar
        // Calendar.MONTH is zero-based, so adding 1 puts the current month on the same one-based
        // scale as the month in file names, with both sides counted as year*12+month.
        val calendarMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1
        val logRegex = "^log-(\\d{4})-(\\d{1,2}).txt$".toRegex()

        DriveKitLog.logDirectory?.list { _, name -> logRegex.matches(name) }?.forEach {
            val file = File(DriveKitLog.logDirectory, it)
            if (file.exists()) {
                logRegex.find(it)?.let { matchResult ->
                    val year = matchResult.destructured.component1().toIntOrNull()
                    val month = matchResult.destructured.component2().toIntOrNull()

                    if (year == null || month == null) {
                        return@let
                    }

                    val fileMonth = year * 12 + month

                    // For a calendar in March (MONTH 2) and files from the same year, January
                    // gives a difference of 2 and is deleted, while February gives 1 and is kept.
                    if (calendarMonth - fileMonth >= 2) {
                        try {
                            if (file.delete()) {
                                DriveKitLog.i("DriveKit Core", "Log file deleted : " + it)
                            } else {
                                DriveKitLog.e("DriveKit Core", "Cannot delete file : " + it)
                            }
                        } catch (e: IOException) {
                            DriveKitLog.e("DriveKit Core", "Cannot delete file : " + it + " with reason : " + e)
                        }
                    }
                }
            }
        }
    }
}
