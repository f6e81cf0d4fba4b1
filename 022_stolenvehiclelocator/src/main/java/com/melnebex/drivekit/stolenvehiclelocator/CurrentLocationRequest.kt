/*
 * Turns a beacon state change into a location lookup. Only a new beacon, or one whose buffer has
 * expired, triggers a high-accuracy fused current-location request. Its result goes to a
 * BeaconLocationCallback that carries the same beacon, refresh flag and performance mode.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.locationutils.DKLocationManager
import com.melnebex.drivekit.locationutils.api.DKFusedCurrentLocationConfig
import com.melnebex.drivekit.locationutils.api.DKLocationPriority
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode

internal class CurrentLocationRequest(
    private val beaconInfo: BeaconInfo,
    private val forceRefresh: Boolean,
    private val performanceMode: DKScanPerformanceMode
) : (BeaconState) -> Unit {

    override fun invoke(state: BeaconState) {
        // All other BeaconState values are ignored, and no location is fetched for them.
        if (state == BeaconState.IN_BUFFER_EXPIRED || state == BeaconState.NEW_BEACON) {
            DKLocationManager.fused.getCurrentLocation(
                DriveKit.applicationContext,
                DKFusedCurrentLocationConfig(DKLocationPriority.HIGH_ACCURACY, 30),
                BeaconLocationCallback(beaconInfo, forceRefresh, performanceMode)
            )
        }
    }
}
