/*
 * Initializes the group module through AndroidX App Startup, after the core initializer and only
 * when auto-init is enabled.
 */
package com.melnebex.drivekit.group.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.group.DriveKitGroup

class DriveKitGroupInitializer : Initializer<Unit> {

    /**
     * App Startup runs DriveKitInitializer before this create, so core setup comes first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(DriveKitInitializer::class.java)

    override fun create(context: Context) {
        // When auto-init is disabled, this does nothing.
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitGroup.initialize()
        }
    }
}
