package com.melnebex.drivekit.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun driverLogsSyncCoroutine(requestIdentifier: String) {
    // A match means this request was already handled, so the upload is skipped.
    val storedHash = DriveKitSharedPreferencesUtils.getString("drivekit-driver-logs-request-identifier")

    // Only upload when this request has not been handled yet
    if (storedHash != requestIdentifier) {
        // The upload task runs on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            DriverLogsUploadTask(requestIdentifier).upload()
        }
    }
}
