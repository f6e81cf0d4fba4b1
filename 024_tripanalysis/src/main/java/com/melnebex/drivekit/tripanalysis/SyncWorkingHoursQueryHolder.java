/*
 * Keeps, in a final field, the listener for a working-hours sync query; null is not rejected.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursQueryListener;

public final class SyncWorkingHoursQueryHolder {
        public final SyncWorkingHoursQueryListener listener;
    public SyncWorkingHoursQueryHolder(SyncWorkingHoursQueryListener listener) {
        this.listener = listener;
    }
}
