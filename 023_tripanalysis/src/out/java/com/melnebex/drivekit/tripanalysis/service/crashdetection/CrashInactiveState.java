/*
 * Shared singleton CrashDetectionState for inactive crash detection, holding no data.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection;

public final class CrashInactiveState extends CrashDetectionState {

    public static final CrashInactiveState INSTANCE = new CrashInactiveState();

    public CrashInactiveState() { }
}
