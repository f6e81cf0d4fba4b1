/*
 * Holds a listener and a query; once a vehicle sync ends, it clears the pending request, tells
 * every DriveKitVehicleListener that vehicles changed, then answers the listener.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener;
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus;

public final class VehicleListQuery {
    public final VehicleListQueryListener listener;
    public final ExecutableQuery query;

    public VehicleListQuery(VehicleListQueryListener listener, ExecutableQuery query) {
        this.listener = listener;
        this.query = query;
    }

    /**
     * Inside the loop, listener names the loop variable, and after the loop it refers to
     * this.listener again. The query runs in both branches, so only the status differs between
     * them.
     */
    public final void deliverResponse(boolean success){
        // the pending request is done, clear it before notifying
        DriveKitVehicle.vehicleSyncRequestListener.vehicleListQuery = null;
        for(DriveKitVehicleListener listener : DriveKitVehicle.listeners){
            listener.vehiclesUpdated();
        }
        if(success){
            listener.onResponse(VehicleSyncStatus.NO_ERROR, query.execute());
        }else{
            listener.onResponse(VehicleSyncStatus.FAILED_TO_SYNC_VEHICLES_CACHE_ONLY, query.execute());
        }
    }
}
