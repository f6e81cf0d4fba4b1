/*
 * Forwards each BluetoothConnection it is invoked with to the wrapped StartingState's
 * onBluetoothConnectionResult, returning Unit.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothConnection

class BluetoothConnectionAdapter3(private val receiver: StartingState) :
    Function1<BluetoothConnection, Unit> {

    override fun invoke(connection: BluetoothConnection) {
        receiver.onBluetoothConnectionResult(connection)
    }
}
