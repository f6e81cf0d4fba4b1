/*
 * A no-argument callback that forwards each invocation to SdkDiagnosisManager.onLogFileRequested.
 */
package com.melnebex.drivekit.core

internal class LogFileRequestHandler : () -> Unit {
    override fun invoke() = SdkDiagnosisManager.onLogFileRequested()
}
