/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.melnebex.drivekit.vehicle;

public interface VehicleListenerMarker {
}
