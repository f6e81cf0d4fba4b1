/*
 * Builds one network request key per crash report from its parameters date.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData

internal object CrashDetectionRequestKeys {
    fun buildRequestKey(crashDetectionData: CrashDetectionData) : String {
        return "drivekit-post-crash-${crashDetectionData.parameters.date}"
    }
}
