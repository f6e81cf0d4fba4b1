/*
 * Runs ScoreLevelsManager.sync on the IO dispatcher and returns its result to the caller.
 */
package com.melnebex.drivekit.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncScoresLevelsTask {

    suspend fun run() =
        withContext(Dispatchers.IO) {
            ScoreLevelsManager.sync()
        }
}
