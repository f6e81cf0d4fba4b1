package com.melnebex.drivekit.core.module

import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.core.logs.DKConfig

/**
 * Held in DKModuleManager.tripAnalysis and reset with the other modules.
 * tripSyncFinishedWithEndTripLocation takes a map keyed by transportation means, so it carries at
 * most one end location per means. getBluetoothUsage reports how bluetooth takes part in trip
 * start detection.
 */
interface DKTripAnalysisModule : DKBaseModule {

    /**
     * Check trips status to repost.
     */
    fun checkTripToRepost()


    /**
     * Checks if a trip is running.
     *
     * @return true if a trip is running or false if there's no running trip.
     */
    fun isTripRunning(): Boolean

    /**
     * Returns the way of usage of bluetooth technology for detect the trip start.
     *
     * @return the way of usage of bluetooth technology
     * @see [BluetoothUsage]
     */
    fun getBluetoothUsage(): BluetoothUsage

    /**
     * Returns a boolean to know if crash detection is enabled.
     *
     * @return boolean to know if crash detection is enabled
     */
    fun isCrashDetectionEnabled(): Boolean

    /**
     * Returns a boolean to know if crash detection feedback is enabled.
     *
     * @return boolean to know if crash detection feedback is enabled
     */
    fun isCrashDetectionFeedbackEnabled(): Boolean

    /**
     * Returns the module configuration
     *
     * @return a [DKConfig.TripAnalysisConfig] object containing all the configurations set for this module.
     */
    fun getModuleConfig(): DKConfig.TripAnalysisConfig

    /**
     * Notifies the module that the trip synchronization finished, with the end trip locations.
     *
     * @param endTripLocations: the list of [DKTripLocation] by [DKTransportationMeans]
     */
    fun tripSyncFinishedWithEndTripLocation(endTripLocations: Map<DKTransportationMeans, DKTripLocation>)
}
