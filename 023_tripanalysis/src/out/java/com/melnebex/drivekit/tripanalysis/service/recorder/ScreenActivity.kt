/*
 * Rates current screen use as 0, 50 or 100. The result is 0 when the device is not interactive, or
 * when no PowerManager is available and no display is lit. In every other case it is 100 when the
 * keyguard is unlocked and 50 when it is locked.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import android.app.KeyguardManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display
import com.melnebex.drivekit.core.DriveKit

object ScreenActivity {
    fun getActivityValue(): Double {
        val powerManager =
            DriveKit.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null && !powerManager.isInteractive) {
            return 0.0
        }
        val displayManager =
            DriveKit.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        if (displayManager != null) {
            // Any display that is not off, dozing or doze-suspended counts as lit and decides the
            // result at once.
            for (display in displayManager.displays) {
                if (display.state != Display.STATE_OFF &&
                    display.state != Display.STATE_DOZE &&
                    display.state != Display.STATE_DOZE_SUSPEND
                ) {
                    return if (isUnlocked()) 100.0 else 50.0
                }
            }
        }
        // Reached when no display is lit or no DisplayManager exists; a present PowerManager must
        // be interactive here because the non-interactive case already returned, so only a missing
        // one gives 0.
        return if (powerManager != null && powerManager.isInteractive) {
            if (isUnlocked()) 100.0 else 50.0
        } else {
            0.0
        }
    }

    // Unlocked screen counts as full activity, locked but lit screen as half
    private fun isUnlocked(): Boolean {
        // A missing KeyguardManager counts as locked, giving 50 rather than 100.
        val keyguardManager =
            DriveKit.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return keyguardManager != null && !keyguardManager.isKeyguardLocked
    }
}
