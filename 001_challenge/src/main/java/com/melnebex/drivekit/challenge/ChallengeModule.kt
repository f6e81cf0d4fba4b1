package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.module.DKBaseModule

/**
 * Registered in DriveKit.modules, so DriveKit's reset and a changed user clear the challenge data.
 */
internal object ChallengeModule : DKBaseModule {
    override fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Challenge", "Module has been reset")
    }

    override fun clearSessionData() {
        DriveKitChallenge.clearSessionData()
    }
}
