/*
 * Shared singleton BluetoothState subclass for the scanning state, carrying no data.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth;

public final class BluetoothScanningState extends BluetoothState {

    public static final BluetoothScanningState INSTANCE = new BluetoothScanningState();

    public BluetoothScanningState() { }
}
