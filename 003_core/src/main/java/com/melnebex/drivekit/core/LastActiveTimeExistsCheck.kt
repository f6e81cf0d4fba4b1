/*
 * Reports, on the IO dispatcher, whether the lastActiveTime key is present in the shared
 * preferences.
 */
package com.melnebex.drivekit.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object LastActiveTimeExistsCheck {
    suspend fun check(): Boolean = withContext(Dispatchers.IO) {
        DKLazyHolder.getPreferences().contains("lastActiveTime")
    }
}
