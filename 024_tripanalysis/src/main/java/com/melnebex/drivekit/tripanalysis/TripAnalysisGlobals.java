/*
 * Process-wide statics: a lock object, a list of pending items, and a last timestamp that starts
 * at -1.
 */
package com.melnebex.drivekit.tripanalysis;

import java.util.ArrayList;

abstract public class TripAnalysisGlobals {
    public final static Object lock = new Object();
    public final static ArrayList pendingItems = new ArrayList();
    public static long lastTimestamp = -1L;
}
