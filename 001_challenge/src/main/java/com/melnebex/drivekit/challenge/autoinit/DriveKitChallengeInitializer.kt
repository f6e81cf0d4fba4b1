/*
 * Runs the challenge module's setup through androidx.startup at app launch, after the core
 * DriveKit initializer has run.
 */
package com.melnebex.drivekit.challenge.autoinit

import android.content.Context
import androidx.startup.Initializer
import com.melnebex.drivekit.challenge.DriveKitChallenge
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.autoinit.DriveKitInitializer

class DriveKitChallengeInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        // Listing the core initializer here makes startup run it before create below.
        return listOf(DriveKitInitializer::class.java)
    }

    override fun create(context: Context) {
        // When auto-init is off, create does nothing.
        if (DriveKit.isAutoInitEnabled(context)) {
            DriveKitChallenge.initialize()
        }
    }
}
