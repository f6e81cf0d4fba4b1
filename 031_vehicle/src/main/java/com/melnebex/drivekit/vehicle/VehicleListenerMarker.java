package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Beacon;
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus;

/**
 * Receives the outcome of a beacon lookup, with the beacon found (an empty one on failure).
 */
public interface VehicleListenerMarker {
    void notifyBeaconInfo(VehicleBeaconInfoStatus status, Beacon beacon);
}
