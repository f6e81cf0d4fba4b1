package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess.VehicleUpdateListener;

/**
 * Listener for vehicle updates.
 */
public final class VehicleUpdateHandler implements VehicleUpdateListener {

    /**
     * Vehicle update event callback.
     */
    @Override
    public void onVehicleUpdated() {
        // Re-runs initialization on the shared scanner instance after every vehicle update.
        StolenVehicleBeaconScanner.INSTANCE.initialize();
    }
}
