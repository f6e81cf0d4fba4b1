/*
 * Immutable holder for a beacon battery update: the beacon, the new level, and the listener told
 * of the outcome.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Beacon;
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleUpdateBeaconBatteryLevelQueryListener;

public final class BeaconBatteryLevelUpdateRequest {
    public final Beacon beacon;
    /**
     * The level is stored as given. No range check is made here, so any int is accepted.
     */
    public final int batteryLevel;
    public final VehicleUpdateBeaconBatteryLevelQueryListener listener;

    public BeaconBatteryLevelUpdateRequest(Beacon beacon, int batteryLevel, VehicleUpdateBeaconBatteryLevelQueryListener listener) {
        this.beacon = beacon;
        this.batteryLevel = batteryLevel;
        this.listener = listener;
    }
}
