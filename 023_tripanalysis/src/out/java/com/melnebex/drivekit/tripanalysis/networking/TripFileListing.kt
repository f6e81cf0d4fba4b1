/*
 * Lists the names in the app files directory that start with "trip_"; the File argument is
 * ignored, and a null listing becomes an empty list.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.DriveKit
import java.io.File

internal fun isTripFile(file: File?, name: String): Boolean {
    return name.startsWith("trip_")
}

internal suspend fun listTripFiles(): List<String> {
    val filesDir = DriveKit.applicationContext.filesDir

    return filesDir.list { file, name ->
        isTripFile(
            file,
            name
        )
    }?.asList() ?: emptyList()
}
