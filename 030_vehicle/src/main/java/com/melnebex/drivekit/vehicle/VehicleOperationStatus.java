/*
 * Four outcomes a vehicle operation reports: success, failure, or a timeline or vehicle that was
 * not found.
 */
package com.melnebex.drivekit.vehicle;

public enum VehicleOperationStatus {
    SUCCESS, FAILED, TIMELINE_NOT_FOUND, VEHICLE_NOT_FOUND
}
