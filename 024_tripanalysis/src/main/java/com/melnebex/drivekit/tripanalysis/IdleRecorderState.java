/*
 * Shared singleton instance of the idle recorder state subclass.
 */
package com.melnebex.drivekit.tripanalysis;

public final class IdleRecorderState extends RecorderState {
    final public static IdleRecorderState instance = new IdleRecorderState();
}
