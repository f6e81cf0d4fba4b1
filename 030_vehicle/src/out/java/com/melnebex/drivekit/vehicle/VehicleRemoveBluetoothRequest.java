/*
 * Immutable holder pairing the vehicle whose Bluetooth device is to be removed with the listener
 * for the result. Both references are stored exactly as passed.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothQueryListener;

public final class VehicleRemoveBluetoothRequest {
    public final Vehicle vehicle;
    public final VehicleRemoveBluetoothQueryListener listener;

    public VehicleRemoveBluetoothRequest(Vehicle vehicle, VehicleRemoveBluetoothQueryListener listener) {
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
