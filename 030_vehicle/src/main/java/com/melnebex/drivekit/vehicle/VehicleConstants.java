/*
 * A final class that declares no members, so it adds nothing and cannot be extended.
 */
package com.melnebex.drivekit.vehicle;

public final class VehicleConstants {
}
