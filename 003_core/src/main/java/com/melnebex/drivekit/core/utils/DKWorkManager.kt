/*
 * Returns the WorkManager for the DriveKit application context. If getInstance throws
 * IllegalStateException because WorkManager was never initialized, it is initialized with a
 * default Configuration first. Any other IllegalStateException is logged and rethrown.
 */
package com.melnebex.drivekit.core.utils

import androidx.work.Configuration
import androidx.work.WorkManager

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog

internal object DKWorkManager {
    /**
     * The getter calls getInstance on every access, so reading instance again after initialize
     * gets the new instance.
     */
    private val instance: WorkManager
        get() = WorkManager.getInstance(DriveKit.applicationContext)

    fun get(): WorkManager = try {
        instance
    } catch (e: IllegalStateException) {
        if (!WorkManager.isInitialized()) {
            DriveKitLog.i(
                "DriveKit Core",
                "Initializing WorkManager with default configuration"
            )
            WorkManager.initialize(DriveKit.applicationContext, Configuration.Builder().build())
            instance
        } else {
            DriveKitLog.e(
                "DriveKit Core",
                "An error occurred while getting WorkManager instance: $e"
            )
            throw e
        }
    }
}
