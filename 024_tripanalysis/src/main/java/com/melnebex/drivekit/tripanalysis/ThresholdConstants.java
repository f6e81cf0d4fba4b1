/*
 * Shared statics: 19.62 squared (384.9444) and a nullable timestamp, initially null.
 */
package com.melnebex.drivekit.tripanalysis;

abstract public class ThresholdConstants {
     static public final double squaredThreshold = Math.pow(19.62,2.0);
     static public Long cachedTimestamp = null;
}
