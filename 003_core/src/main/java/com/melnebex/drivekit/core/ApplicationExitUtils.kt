/*
 * Converts platform ApplicationExitInfo records, available from Android R, into the SDK's own exit
 * reason enum and into a readable text that joins the exit description with any attached trace.
 * Both helpers are stateless and only read the info they are given.
 */
package com.melnebex.drivekit.core

import android.app.ApplicationExitInfo
import android.os.Build

import androidx.annotation.RequiresApi

import com.melnebex.drivekit.core.extension.ApplicationExitReason

@RequiresApi(Build.VERSION_CODES.R)
internal object ApplicationExitUtils {

    /**
     * Maps each listed platform reason constant one to one onto ApplicationExitReason. Any other
     * code, including ones added in later platform versions, falls back to UNKNOWN.
     */
    fun toExitReason(info: ApplicationExitInfo): ApplicationExitReason {
        return when (info.reason) {
            ApplicationExitInfo.REASON_ANR -> ApplicationExitReason.ANR
            ApplicationExitInfo.REASON_CRASH -> ApplicationExitReason.CRASH
            ApplicationExitInfo.REASON_CRASH_NATIVE -> ApplicationExitReason.CRASH_NATIVE
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> ApplicationExitReason.DEPENDENCY_DIED
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> ApplicationExitReason.EXCESSIVE_RESOURCE_USAGE
            ApplicationExitInfo.REASON_EXIT_SELF -> ApplicationExitReason.EXIT_SELF
            ApplicationExitInfo.REASON_FREEZER -> ApplicationExitReason.FREEZER
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> ApplicationExitReason.INITIALIZATION_FAILURE
            ApplicationExitInfo.REASON_LOW_MEMORY -> ApplicationExitReason.LOW_MEMORY
            ApplicationExitInfo.REASON_OTHER -> ApplicationExitReason.OTHER
            ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> ApplicationExitReason.PACKAGE_STATE_CHANGE
            ApplicationExitInfo.REASON_PACKAGE_UPDATED -> ApplicationExitReason.PACKAGE_UPDATED
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> ApplicationExitReason.PERMISSION_CHANGE
            ApplicationExitInfo.REASON_SIGNALED -> ApplicationExitReason.SIGNALED
            ApplicationExitInfo.REASON_USER_REQUESTED -> ApplicationExitReason.USER_REQUESTED
            ApplicationExitInfo.REASON_USER_STOPPED -> ApplicationExitReason.USER_STOPPED
            else -> ApplicationExitReason.UNKNOWN
        }
    }

    fun describeExit(info: ApplicationExitInfo): String? {
        val exitDescription = info.description
        // Reading the trace stream can throw. The failure is logged at info level and treated as
        // no trace, so the description alone can still be returned.
        val exitTrace = try {
            info.traceInputStream?.bufferedReader()?.use { it.readText() }
        } catch (e: Exception) {
            DriveKitLog.i(
                "DriveKit Core",
                "Unable to retrieve trace of application exit info: ${e.message}"
            )
            null
        }

        // Returns null only when both parts are null or empty; otherwise only the non-empty parts
        // appear. For example, description "killed" with no trace gives Description: "killed".
        return when {
            exitDescription.isNullOrEmpty() && exitTrace.isNullOrEmpty() -> null
            exitDescription.isNullOrEmpty() -> "Trace: $exitTrace"
            exitTrace.isNullOrEmpty() -> "Description: \"$exitDescription\""
            else -> "Description: \"$exitDescription\". Trace: $exitTrace"
        }
    }
}
