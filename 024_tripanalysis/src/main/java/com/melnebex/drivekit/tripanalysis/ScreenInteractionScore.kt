/*
 * Scores how usable the screen appears: 0 when off or not interactive, 50 when on but locked or
 * when the keyguard state is unknown, 100 when on and unlocked.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.KeyguardManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.PowerManager
import android.view.Display
import com.melnebex.drivekit.core.DriveKit

internal object ScreenInteractionScore {
    fun computeScreenScore(): Double {
        val powerManager =
            DriveKit.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null && !powerManager.isInteractive()) {
            return 0.0
        }

        val displayManager =
            DriveKit.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        if (displayManager != null) {
            // The first display that is not OFF, DOZE or DOZE_SUSPEND decides the score, from the
            // keyguard state alone.
            for (display in displayManager.displays) {
                if (display.state != Display.STATE_OFF) {
                    if (display.state != Display.STATE_DOZE_SUSPEND) {
                        if (display.state != Display.STATE_DOZE) {
                            val kgm =
                                DriveKit.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                            if (kgm != null) {
                                return if (kgm.isKeyguardLocked()) 50.0 else 100.0
                            }
                            // Without a KeyguardManager the lock state is unknown, so the middle
                            // value 50 is returned.
                            return 50.0
                        }
                    }
                }
            }
        }

        // Reached when no display is on or DisplayManager is missing; an interactive device is
        // still scored by keyguard, otherwise 0.
        if (powerManager != null) {
            if (powerManager.isInteractive()) {
                val kgm =
                    DriveKit.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                if (kgm != null) {
                    return if (kgm.isKeyguardLocked()) 50.0 else 100.0
                }
                return 50.0
            }
        }
        return 0.0
    }
}
