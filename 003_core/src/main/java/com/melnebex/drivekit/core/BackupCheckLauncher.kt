/*
 * Runs BackupStatusChecker.check on the IO dispatcher, suspending the caller until it completes.
 */
package com.melnebex.drivekit.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackupCheckLauncher {
    suspend fun launch() =
        withContext(Dispatchers.IO) {
            BackupStatusChecker.check()
        }
}
