package com.melnebex.drivekit.core.autoinit

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit

/**
 * This class is the initializer of DriveKit Core, run by androidx.startup at app start. Every
 * module's initializer depends on it, so Core is initialized first.
 */
class DriveKitInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        // When auto-init is disabled, the app calls DriveKit.initialize itself.
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKit.initialize(context.applicationContext as Application)
        }
    }
}
