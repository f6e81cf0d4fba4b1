/*
 * Immutable holder for a vehicle list query, carrying the listener for the results and the
 * executable query.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.ExecutableQuery;
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener;

public final class VehicleListRequest {
    public final VehicleListQueryListener listener;
    public final ExecutableQuery query;

    /**
     * The constructor takes the listener first and the query second.
     */
    public VehicleListRequest(VehicleListQueryListener listener, ExecutableQuery query) {
        this.listener = listener;
        this.query = query;
    }
}
