/*
 * Registers the driver data module with androidx.startup so that it initializes at app start,
 * after the core initializer, provided auto-init is enabled.
 */
package com.melnebex.drivekit.driverdata.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.driverdata.DriveKitDriverData

/**
 * @see Initializer
 */

class DriveKitDriverDataInitializer: Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DriveKitInitializer::class.java)
    }

    override fun create(context: Context) {
        // When auto-init is disabled, nothing is initialized here.
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitDriverData.initialize()
        }
    }
}
