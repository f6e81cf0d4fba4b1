/*
 * Bundles a driver's profile into one immutable Serializable value: enum classifications, overall
 * statistics, week and month regularity, and lookup maps keyed by road context, common trip type
 * and mobility area type.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext
import java.io.Serializable

/**
 * Java serialization succeeds only if every nested type, including map keys and values, is itself
 * Serializable.
 */
data class DKDriverProfile (
    val distance: DKDistanceProfile,
    val activity: DKActivityProfile,
    val regularity: DKRegularityProfile,
    val mainRoadContext: RoadContext,
    val mobility: DKMobilityProfile,
    val statistics: DKDriverStatistics,
    val weekRegularity: DKDriverRegularity,
    val monthRegularity: DKDriverRegularity,
    val distanceEstimation: DKDriverDistanceEstimation,
    val roadContextInfoByRoadContext: Map<RoadContext, DKRoadContextInfo>,
    val commonTripByType: Map<DKCommonTripType, DKCommonTrip>,
    val mobilityAreaRadiusByType: Map<DKMobilityAreaType, Int>
    ): Serializable
