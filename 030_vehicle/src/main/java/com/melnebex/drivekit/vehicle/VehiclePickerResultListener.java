/*
 * Single-method listener that gets picker updates as a status plus a raw, untyped vehicle list.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus;

import java.util.List;

public interface VehiclePickerResultListener {
    void onPickerUpdate(VehiclePickerStatus status, List vehicles);
}
