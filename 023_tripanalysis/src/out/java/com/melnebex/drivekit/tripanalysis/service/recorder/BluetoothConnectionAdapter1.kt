/*
 * Function object that passes each BluetoothConnection it receives to the given StartingState's
 * onBluetoothConnectionResult.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothConnection

class BluetoothConnectionAdapter1(private val receiver: StartingState) :
    Function1<BluetoothConnection, Unit> {

    override fun invoke(connection: BluetoothConnection) {
        receiver.onBluetoothConnectionResult(connection)
    }
}
