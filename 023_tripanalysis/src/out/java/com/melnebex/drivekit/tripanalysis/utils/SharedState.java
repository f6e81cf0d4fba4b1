/*
 * Holds process-wide static state: a lock object, a last timestamp starting at -1, and an untyped
 * list of entries.
 */
package com.melnebex.drivekit.tripanalysis.utils;

import java.util.ArrayList;

public abstract class SharedState {
    public static final Object lock = new Object();
    public static long lastTimestamp = -1L;
    public static final ArrayList entries = new ArrayList<>();
}
