/*
 * Returns the stored lastActiveTime, or null when the key is absent instead of the 0 default.
 */
package com.melnebex.drivekit.core

internal object LastActiveTimeReader {
    suspend fun read(): Long? =
        if (LastActiveTimeExistsCheck.check()) {
            DKLazyHolder.getPreferences().getLong("lastActiveTime", 0L)
        } else {
            null
        }
}
