/*
 * Declares an empty, non-subclassable class with no fields, methods or behavior.
 */
package com.melnebex.drivekit.tripanalysis.utils;

public final class TripAnalysisUtils {

}
