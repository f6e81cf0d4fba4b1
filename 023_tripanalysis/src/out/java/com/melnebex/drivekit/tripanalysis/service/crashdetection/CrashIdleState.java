/*
 * Shared singleton CrashDetectionState for idle crash detection, holding no data.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

public final class CrashIdleState extends CrashDetectionState {

    public static final CrashIdleState INSTANCE = new CrashIdleState();
}
