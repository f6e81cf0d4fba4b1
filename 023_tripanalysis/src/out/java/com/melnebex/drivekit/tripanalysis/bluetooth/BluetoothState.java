package com.melnebex.drivekit.tripanalysis.bluetooth;

/**
 * Bluetooth state.
 */
public abstract class BluetoothState { }
