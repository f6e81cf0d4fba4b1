package com.melnebex.drivekit.core.module

import com.melnebex.drivekit.core.logs.DKConfig

/**
 * syncVehicles reports success or failure through its Boolean callback, not through a return
 * value.
 */
interface DKVehicleModule : DKBaseModule {

    /**
     * Synchronizes vehicles.
     */
    fun syncVehicles(callback: (Boolean) -> Unit)

    /**
     * Returns the module configuration
     *
     * @return a [DKConfig.VehicleConfig] object containing all the configuration set for the module.
     */
    fun getModuleConfig(): DKConfig.VehicleConfig
}
