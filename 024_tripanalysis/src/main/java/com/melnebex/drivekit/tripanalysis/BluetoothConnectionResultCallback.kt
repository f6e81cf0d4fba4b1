package com.melnebex.drivekit.tripanalysis

/**
 * Forwards a bluetooth connection result to the given state.
 */
internal class BluetoothConnectionResultCallback(private val handler: StartingState) :
    (BluetoothConnection) -> Unit {

    /**
     * This lets the state be passed as a plain (BluetoothConnection) -> Unit function.
     */
    override fun invoke(bluetoothData: BluetoothConnection) {
        handler.onBluetoothConnectionResult(bluetoothData)
    }
}
