/*
 * Suspend extension that forwards an SDK state change to this trip listener.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.recorder.State

@Suppress("FunctionName")
internal suspend fun TripListener.SdkStateChangeNotifier(sdkState: State) {
    sdkStateChanged(sdkState)
}
