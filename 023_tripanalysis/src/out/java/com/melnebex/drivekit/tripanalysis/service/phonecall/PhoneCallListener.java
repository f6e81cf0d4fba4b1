/*
 * Callback contract told when phone call state changes or the Bluetooth device changes.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall;

import android.bluetooth.BluetoothDevice;

public interface PhoneCallListener {

    void onPhoneCallChanged();

    void onDeviceChanged(BluetoothDevice bluetoothDevice);
}
