package com.melnebex.drivekit.core.module

import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.logs.DKConfig

/**
 * Held in DKModuleManager.stolenVehicleLocator. It inherits reset and clearSessionData, so the
 * manager clears it together with the other modules.
 */
interface DKStolenVehicleLocatorModule: DKBaseModule {

    /**
     * Enables the performance mode for stolen vehicle locator.
     */
    fun startPerformanceMode()

    /**
     * Disables the performance mode for stolen vehicle locator.
     */
    fun stopPerformanceMode()

    /**
     * Updates the beacon list which is ignored by the stolen vehicle locator.
     *
     * @param beacons : the new beacon list
     */
    fun beaconsToIgnoreUpdated(beacons: List<BeaconData>)

    /**
     * Returns the module configuration.
     *
     * @return a [DKConfig.StolenVehicleLocatorConfig] object containing all the configurations done for this module.
     */
    fun getModuleConfig(): DKConfig.StolenVehicleLocatorConfig
}
