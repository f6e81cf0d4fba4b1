/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnebex.drivekit.tripanalysis;

public final class EmptyMarker {
}
