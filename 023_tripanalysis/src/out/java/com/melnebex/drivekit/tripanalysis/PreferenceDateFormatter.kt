/*
 * Turns a stored epoch-millisecond preference into readable text, showing a placeholder when
 * nothing is stored.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import java.util.Date

internal object PreferenceDateFormatter: (String) -> String {
    override fun invoke(constant: String): String {
        val time = DriveKitSharedPreferencesUtils.getLong(constant)
        // A stored value of 0L gives "-". Any other value is printed with Date.toString in the
        // device's default time zone.
        return if (time == 0L) "-" else Date(time).toString()
    }
}
