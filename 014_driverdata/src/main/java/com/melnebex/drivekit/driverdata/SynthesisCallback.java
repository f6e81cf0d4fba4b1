/*
 * Finishes a synthesis sync. It clears the shared sync listener's pending listener and answers the
 * query listener with the synthesis read from DriveKitDriverData preferences. Success gives
 * NO_ERROR and failure gives a cache-only status.
 */
package com.melnebex.drivekit.driverdata;

import com.melnebex.drivekit.driverdata.synthesis.SynthesisQueryListener;
import com.melnebex.drivekit.driverdata.synthesis.SynthesisStatus;
import com.melnebex.drivekit.driverdata.synthesis.SynthesisSyncListener;

public final class SynthesisCallback {
    public final SynthesisQueryListener listener;
    public SynthesisCallback(SynthesisQueryListener synthesisQueryListener) {
        this.listener = synthesisQueryListener;
    }

    public final void onSyncResult(boolean success) {
        // Clear the pending callback before answering
        SynthesisSyncListener syncListener = DriveKitDriverData.requestSyncSynthesisListener;
        syncListener.setListener(null);
        if (success) {
            // The preference is read when the result arrives, not when the callback was built.
            this.listener.onResponse(SynthesisStatus.NO_ERROR, DriveKitDriverData.INSTANCE.getSynthesisPref());
        } else {
            this.listener.onResponse(SynthesisStatus.FAILED_TO_SYNC_SYNTHESIS_CACHE_ONLY, DriveKitDriverData.INSTANCE.getSynthesisPref());
        }
    }
}
