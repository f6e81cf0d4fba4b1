/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.melnebex.drivekit.driverdata.timeline;

public final class TimelinePlaceholder {
}
