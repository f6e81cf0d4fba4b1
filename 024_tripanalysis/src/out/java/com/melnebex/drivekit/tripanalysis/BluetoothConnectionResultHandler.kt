package com.melnebex.drivekit.tripanalysis

/**
 * Forwards a bluetooth connection result to the given state.
 */
internal class BluetoothConnectionResultHandler(private val handler: StartingState) :
    (BluetoothConnection) -> Unit {

    /**
     * This lets the state be passed where a (BluetoothConnection) -> Unit callback is expected.
     */
    override fun invoke(bluetoothData: BluetoothConnection) {
        handler.onBluetoothConnectionResult(bluetoothData)
    }
}
