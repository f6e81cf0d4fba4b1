/*
 * Immutable holder for pairing a Bluetooth device with a vehicle. It keeps the device, the
 * vehicle, and the listener for the outcome in final fields set only by the constructor.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.databaseutils.entity.Bluetooth;
import com.melnebex.drivekit.databaseutils.entity.Vehicle;
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleAddBluetoothQueryListener;

public final class VehicleAddBluetoothRequest {
    public final Bluetooth bluetooth;
    public final Vehicle vehicle;
    public final VehicleAddBluetoothQueryListener listener;

    public VehicleAddBluetoothRequest(Bluetooth bluetooth, Vehicle vehicle, VehicleAddBluetoothQueryListener listener) {
        this.bluetooth = bluetooth;
        this.vehicle = vehicle;
        this.listener = listener;
    }
}
