/*
 * The two statuses a crash detection result can report.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

enum class CrashStatus {
    CONFIRMED,
    UNCONFIRMED
}
