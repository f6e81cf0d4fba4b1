/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.melnebex.drivekit.tripanalysis.utils;

public final class TripAnalysisConstants {
}
