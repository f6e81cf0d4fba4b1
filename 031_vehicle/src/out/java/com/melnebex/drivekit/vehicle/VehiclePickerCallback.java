/*
 * Declares one callback that takes a picker status and a raw List, so the element type is
 * unchecked and callers must cast.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus;

import java.util.List;

public interface VehiclePickerCallback {
    @SuppressWarnings("rawtypes")
    void onPickerStatus(VehiclePickerStatus vehiclePickerStatus, List items);
}
