/*
 * Shared singleton instance of the starting recorder state subclass.
 */
package com.melnebex.drivekit.tripanalysis;

public final class StartingRecorderState extends RecorderState {
    final public static StartingRecorderState instance = new StartingRecorderState();
}
