/*
 * Resets DriveKit and then tells listeners of the disconnection, either on the calling thread or
 * by posting that same work to the main looper.
 */
package com.melnebex.drivekit.core;

import android.os.Handler;
import android.os.Looper;

public abstract class DKResetHelper {
    public static final void resetOnMainThread() {
        new Handler(Looper.getMainLooper()).post(DKResetHelper::resetAndDisconnect);
    }

    public static final void resetAndDisconnect() {
        DriveKit.reset();
        ListenerBroadcaster.INSTANCE.onDisconnected();
    }
}
