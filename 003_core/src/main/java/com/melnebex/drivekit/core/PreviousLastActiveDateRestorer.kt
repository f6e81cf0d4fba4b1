/*
 * Copies the stored last active time into SdkDiagnosisManager and persists it as the previous last
 * active date.
 */
package com.melnebex.drivekit.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object PreviousLastActiveDateRestorer {
    suspend fun restore() {
        val lastActiveTime = withContext(Dispatchers.IO) { LastActiveTimeReader.read() }

        // apply returns the same value; when it is null, lastActiveTime becomes null and nothing
        // is saved.
        SdkDiagnosisManager.lastActiveTime = lastActiveTime?.apply {
            DriveKitSharedPreferencesUtils.setLong("drivekit-previous-last-active-date", this)
        }
    }
}
