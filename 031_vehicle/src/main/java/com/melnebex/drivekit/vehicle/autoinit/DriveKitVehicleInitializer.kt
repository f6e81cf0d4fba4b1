/*
 * Runs at app startup through AndroidX App Startup, after DriveKitInitializer as declared in
 * dependencies, and initializes the vehicle module only when DriveKit reports auto-init enabled
 * for the context.
 */
package com.melnebex.drivekit.vehicle.autoinit

import android.content.Context

import androidx.startup.Initializer

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.vehicle.DriveKitVehicle

class DriveKitVehicleInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(DriveKitInitializer::class.java)
    }

    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitVehicle.initialize()
        }
    }
}
