/*
 * Immutable holder for a rename query: the vehicle, a string key, and the listener that receives
 * the result.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.VehicleRenameQueryListener;

public final class VehicleRenameRequest {
    public final Vehicle vehicle;
    public final String key;
    public final VehicleRenameQueryListener listener;

    /**
     * The constructor takes the key first, unlike the field order, so callers pass key, vehicle,
     * listener.
     */
    public VehicleRenameRequest(String key, Vehicle vehicle, VehicleRenameQueryListener listener) {
        this.key = key;
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
