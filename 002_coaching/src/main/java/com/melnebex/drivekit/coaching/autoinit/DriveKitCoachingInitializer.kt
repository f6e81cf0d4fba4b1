/*
 * Initializes the coaching module at app startup through AndroidX App Startup, but only when
 * DriveKit auto-init is enabled.
 */
package com.melnebex.drivekit.coaching.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.coaching.DriveKitCoaching
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer

class DriveKitCoachingInitializer: Initializer<Unit> {

    /**
     * Makes App Startup run the core initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(DriveKitInitializer::class.java)

    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitCoaching.initialize()
        }
    }
}
