/*
 * Receives the outcome of a Bluetooth device search. It writes the resolved audio route and device
 * id onto the detector's current call session, then clears bluetoothScanStarted.
 */
package com.melnebex.drivekit.tripanalysis.service.phonecall

import android.bluetooth.BluetoothDevice

class BluetoothAudioListener(private val callManager: PhoneCallDetector) : PhoneCallListener {

    override fun onDeviceChanged(bluetoothDevice: BluetoothDevice) {
        // Resolve the BT device to the appropriate audio route
        val result = PhoneCallDetector.resolveDeviceRoute(callManager, bluetoothDevice)
        val session = callManager.currentSession

        // If resolution fails or no session exists, the session's route is left untouched.
        if (result != null && session != null) {
            val (route, id) = result
            session.audioSystem = route
            session.audioDeviceId = id
        }

        callManager.bluetoothScanStarted = false
    }

    override fun onPhoneCallChanged() {
        callManager.currentSession?.apply {
            // With no matching device, the session falls back to A2DP with no device id.
            audioSystem = AudioRoute.A2DP // Fallback
            audioDeviceId = -1
        }

        callManager.bluetoothScanStarted = false
    }
}
