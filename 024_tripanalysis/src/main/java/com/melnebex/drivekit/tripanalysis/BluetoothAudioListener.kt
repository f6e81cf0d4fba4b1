/*
 * Mirrors car Bluetooth connection events into the monitor's current session, if one exists:
 * connect copies the device's classified output type and index, and disconnect resets them to A2DP
 * and -1.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothDevice

internal class BluetoothAudioListener(private val monitor: AudioRouteMonitor) :
    CarConnectionListener {

    override fun onCarConnected(bluetoothDevice: BluetoothDevice) {
        AudioRouteMonitor.classifyBluetoothDevice(bluetoothDevice)?.let { (outputType, index) ->
            monitor.session?.let {
                it.category = outputType
                it.index = index
            }
        }
        // Cleared on both paths, even for unclassified devices.
        monitor.bluetoothScanStarted = false
    }

    override fun onCarDisconnected() {
        monitor.session?.let {
            it.category = AudioOutputType.A2DP
            it.index = -1
        }
        monitor.bluetoothScanStarted = false
    }
}
