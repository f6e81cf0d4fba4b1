/*
 * Declares an empty final class that has no fields or methods.
 */
package com.melnebex.drivekit.stolenvehiclelocator;

public final class EmptyMarker {}
