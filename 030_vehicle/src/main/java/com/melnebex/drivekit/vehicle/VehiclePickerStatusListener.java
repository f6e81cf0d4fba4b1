package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus;

import java.util.List;

public interface VehiclePickerStatusListener {
    void onPickerStatusChanged(VehiclePickerStatus vehiclePickerStatus, List vehicles);
}
