/*
 * Shared singleton BluetoothState subclass for the connected state, carrying no data.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth;

public final class BluetoothConnectedState extends BluetoothState {

    public static final BluetoothConnectedState INSTANCE = new BluetoothConnectedState();

    public BluetoothConnectedState() { }
}
