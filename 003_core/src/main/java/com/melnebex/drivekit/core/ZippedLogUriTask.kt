/*
 * Suspending wrapper that asks DriveKitLog for the zipped log file URI.
 */
package com.melnebex.drivekit.core

import android.content.Context

internal class ZippedLogUriTask(private val context: Context) {

    suspend fun execute() = DriveKitLog.getZippedLogUriFile(context)
}
