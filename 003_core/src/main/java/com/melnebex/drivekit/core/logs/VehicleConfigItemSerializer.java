/*
 * Supplies the kotlinx serializer for DKConfig.VehicleConfigItem.
 */
package com.melnebex.drivekit.core.logs;

import kotlinx.serialization.KSerializer;

public final class VehicleConfigItemSerializer {
    public final KSerializer<DKConfig.VehicleConfigItem> serializer() {
        // Returns the shared singleton, so every call yields the same instance.
        return DKConfigVehicleConfigItemSerializer.INSTANCE;
    }
}
