/*
 * Turns Bluetooth adapter state broadcasts into calls on every listener in
 * bluetoothStateListeners, passing true when the adapter is on and false when it is off, but only
 * while DriveKit.isUserConnected() returns true.
 */
package com.melnebex.drivekit.core.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.utils.DKWeakList

internal class BluetoothSensorReceiver: BroadcastReceiver() {

    companion object {
        /**
         * Kept in the companion so the same listeners serve every receiver instance.
         */
        val bluetoothStateListeners = DKWeakList<BluetoothStateChangeListener>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED && DriveKit.isUserConnected()) {
            val state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
            )
            // Transitional states such as turning on or off, and the ERROR default used when the
            // extra is missing, match no branch and notify nobody.
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    // state is disabled, inform listeners
                    bluetoothStateListeners.forEach { listener -> listener.onBluetoothStateChange(false) }
                }
                BluetoothAdapter.STATE_ON -> {
                    // state is enabled, inform listeners
                    bluetoothStateListeners.forEach { listener -> listener.onBluetoothStateChange(true) }
                }
            }
        }
    }
}
