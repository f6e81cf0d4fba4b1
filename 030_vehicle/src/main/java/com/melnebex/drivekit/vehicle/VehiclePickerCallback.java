/*
 * Single-method callback that receives a picker status together with a raw, untyped vehicle list.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus;

import java.util.List;

public interface VehiclePickerCallback {
    void onPickerResult(VehiclePickerStatus status, List vehicles);
}
