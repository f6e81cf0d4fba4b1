/*
 * A call state is either no call, or a call with an optional audio system name.
 */
package com.melnebex.drivekit.tripanalysis.entity

sealed class CrashDetectionCallState {
    object NO_CALL : CrashDetectionCallState()
    data class CALLING(val audioSystem: String?) : CrashDetectionCallState()
}
