/*
 * Hooks trip analysis into androidx.startup so it initializes itself at app start. The framework
 * runs DriveKitInitializer first because it is listed as a dependency. Then, only if DriveKit
 * auto-init is enabled, it initializes trip analysis with the default trip notification.
 */
package com.melnebex.drivekit.tripanalysis.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.entity.TripNotification

class DriveKitTripAnalysisInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (DriveKit.isAutoInitEnabled(context)) {
            TripNotification.default().let {
                DriveKitTripAnalysis.initialize(it)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DriveKitInitializer::class.java)
    }

}
