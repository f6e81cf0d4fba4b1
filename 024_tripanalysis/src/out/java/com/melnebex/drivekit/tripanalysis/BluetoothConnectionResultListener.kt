package com.melnebex.drivekit.tripanalysis

/**
 * Forwards a bluetooth connection result to the given state.
 */
internal class BluetoothConnectionResultListener(private val handler: StartingState) :
    (BluetoothConnection) -> Unit {

    /**
     * This adapts the state to the (BluetoothConnection) -> Unit callback type.
     */
    override fun invoke(bluetoothData: BluetoothConnection) {
        handler.onBluetoothConnectionResult(bluetoothData)
    }
}
