/*
 * Builds the storage key for post-crash data, made distinct per crash by its parameters date.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData

object CrashDataKeys {
    fun buildPostCrashKey(crashDetectionData: CrashDetectionData): String {
        return "drivekit-post-crash-${crashDetectionData.parameters.date}"
    }
}
