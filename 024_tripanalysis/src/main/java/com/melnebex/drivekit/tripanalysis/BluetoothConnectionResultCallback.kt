package com.melnebex.drivekit.tripanalysis

/**
 * Forwards a bluetooth connection result to the given state.
 */
internal class BluetoothConnectionResultCallback(private val handler: StartingState) :
    (RecorderState) -> Unit {

    /**
     * This lets the state be passed as a plain (RecorderState) -> Unit function.
     */
    override fun invoke(bluetoothData: RecorderState) {
        handler.onBluetoothConnectionResult(bluetoothData)
    }
}
