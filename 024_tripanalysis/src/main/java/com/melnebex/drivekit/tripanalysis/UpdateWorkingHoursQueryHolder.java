/*
 * Keeps, in a final field, the listener for a working-hours update query; null is not rejected.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursQueryListener;

public final class UpdateWorkingHoursQueryHolder {
    public final UpdateWorkingHoursQueryListener listener;
    public UpdateWorkingHoursQueryHolder(UpdateWorkingHoursQueryListener listener) {
        this.listener = listener;
    }
}
