/*
 * Hands out the shared BeaconConfigSerializer instance as the kotlinx KSerializer for
 * DKBeaconConfig.
 */
package com.melnebex.drivekit.core;

import com.melnebex.drivekit.core.logs.DKBeaconConfig;

import kotlinx.serialization.KSerializer;

public final class BeaconConfigSerializerProvider {
    public final KSerializer<DKBeaconConfig> serializer() {
        return BeaconConfigSerializer.INSTANCE;
    }
}
