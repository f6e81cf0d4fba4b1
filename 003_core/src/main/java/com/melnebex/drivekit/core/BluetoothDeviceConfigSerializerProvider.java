/*
 * Returns the shared BluetoothDeviceConfigSerializer instance as the kotlinx serializer for
 * DKBluetoothDeviceConfig.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig;

import kotlinx.serialization.KSerializer;

public final class BluetoothDeviceConfigSerializerProvider {
    public final KSerializer<DKBluetoothDeviceConfig> serializer() {
        return BluetoothDeviceConfigSerializer.INSTANCE;
    }
}
