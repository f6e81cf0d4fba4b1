/*
 * Shared singleton instance of the running recorder state subclass.
 */
package com.melnebex.drivekit.tripanalysis;

public final class RunningRecorderState extends RecorderState {
    final public static RunningRecorderState instance = new RunningRecorderState();
}
