package com.melnebex.drivekit.tripanalysis.service.crashdetection;

/**
 * State for crash detection.
 */
public abstract class CrashDetectionState { }
