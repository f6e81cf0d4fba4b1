package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryQueryListener;

public final class OdometerAddHistoryRequest {
    public final String key;
    public final OdometerAddHistoryQueryListener listener;

    public OdometerAddHistoryRequest(String key, OdometerAddHistoryQueryListener listener) {
        this.key = key;
        this.listener = listener;
    }
}
