/*
 * Hooks the vehicle module into androidx.startup, initializing it at launch only if DriveKit
 * auto-init is enabled.
 */
package com.melnebex.drivekit.vehicle.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.vehicle.DriveKitVehicle

class DriveKitVehicleInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitVehicle.initialize()
        }
    }

    /**
     * Makes the core DriveKit initializer run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DriveKitInitializer::class.java)
    }
}
