/*
 * Declares one result callback that takes a picker status and a raw List, so the element type goes
 * unchecked and callers must cast.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus;

import java.util.List;

public interface VehiclePickerResultListener {
    @SuppressWarnings("rawtypes")
    void onPickerResult(VehiclePickerStatus vehiclePickerStatus, List result);
}
