package com.melnebex.drivekit.core.receiver

/**
 * Handler for Bluetooth state change
 */
interface BluetoothStateChangeListener {
    /**
     * Method called when Bluetooth state changes
     */
    fun onBluetoothStateChange(enabled: Boolean)
}
