/*
 * Shared singleton BluetoothState subclass for the idle state, carrying no data.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth;

public final class BluetoothIdleState extends BluetoothState {

    public static final BluetoothIdleState INSTANCE = new BluetoothIdleState();

    public BluetoothIdleState() { }
}
