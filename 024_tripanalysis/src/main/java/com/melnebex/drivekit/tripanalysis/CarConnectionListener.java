/*
 * Callback pair notified when a car's Bluetooth device connects or disconnects.
 */
package com.melnebex.drivekit.tripanalysis;

import android.bluetooth.BluetoothDevice;

public interface CarConnectionListener {

    void onCarConnected(BluetoothDevice device);
    void onCarDisconnected();
}
