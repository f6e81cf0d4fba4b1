/*
 * Persists the last activity timestamp in preferences and tells the backup manager the data
 * changed.
 */
package com.melnebex.drivekit.core

internal suspend fun LastActiveTimeSaver(
    lastActiveTime: Long
) {
    DKLazyHolder.getPreferences().edit().putLong("lastActiveTime", lastActiveTime).apply()
    DKLazyHolder.getBackupManager().dataChanged()
}
