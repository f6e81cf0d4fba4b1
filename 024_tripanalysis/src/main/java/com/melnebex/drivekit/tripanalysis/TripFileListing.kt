/*
 * Returns the names of entries in the app's files directory that start with "trip_", or an empty
 * list when listing fails.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import java.io.File

internal object TripFileListing {
    private fun isTripFile(dir: File, name: String): Boolean = name.startsWith("trip_")

    fun listTripFiles(): List<String> = DriveKit.applicationContext.filesDir.list { dir, filename -> isTripFile(dir, filename) }?.asList() ?: emptyList()
}
