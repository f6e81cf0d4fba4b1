/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours;

public final class WorkingHoursConstants {
}
