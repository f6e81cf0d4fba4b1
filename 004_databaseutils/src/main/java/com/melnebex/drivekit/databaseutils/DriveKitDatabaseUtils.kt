/*
 * A shared main-thread scope; SupervisorJob keeps one failed child from cancelling the others.
 */
package com.melnebex.drivekit.databaseutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object DriveKitDatabaseUtils {
    val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
}
