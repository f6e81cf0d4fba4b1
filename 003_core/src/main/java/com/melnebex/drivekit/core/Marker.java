/*
 * Declares an empty interface; implementing it only tags a type, adding no methods.
 */
package com.melnebex.drivekit.core;

public interface Marker {
}
