/*
 * Hooks the stolen vehicle locator module into AndroidX App Startup, initializing it at launch
 * only when DriveKit auto-init is enabled for the given context.
 */
package com.melnebex.drivekit.stolenvehiclelocator.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.stolenvehiclelocator.DriveKitStolenVehicleLocator

/**
 * This class is the initializer of the module DriveKitStolenVehicleLocator.
 */
class DriveKitStolenVehicleLocatorInitializer : Initializer<Unit> {

    /**
     * Declaring the core DriveKit initializer as a dependency makes App Startup run it before
     * create here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DriveKitInitializer::class.java)

    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitStolenVehicleLocator.initialize()
        }
    }
}
