/*
 * An androidx.startup initializer that sets up DriveKitDriverAchievement at app start, but only
 * when DriveKit auto-init is enabled.
 */
package com.melnebex.drivekit.driverachievement.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.driverachievement.DriveKitDriverAchievement

class DriveKitDriverAchievementInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitDriverAchievement.initialize()
        }
    }

    /**
     * Listing DriveKitInitializer makes androidx.startup run the core initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DriveKitInitializer::class.java)
    }
}
