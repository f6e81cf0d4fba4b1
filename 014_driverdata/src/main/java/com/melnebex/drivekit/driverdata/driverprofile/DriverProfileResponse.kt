/*
 * Turns a driver-profile response into a DKDriverProfile. toDriverProfile maps four profile
 * strings to enums through private when-lookups and the road-context string through
 * RoadContext.valueOf. It converts the nested responses through their own converters and rebuilds
 * three lists as maps keyed by road context, trip type and mobility-area type. An unknown value in
 * any of those five profile fields throws IllegalArgumentException, so one bad field fails the
 * whole conversion.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext

internal data class DriverProfileResponse(
    val statistics: DriverStatisticsResponse,
    val regularity: RegularityResponse,
    val distanceEstimation: DistanceEstimationResponse,
    val profile: ProfileResponse,
    val percentageRoadContext: List<PercentageRoadContextResponse>,
    val commonTrips: List<CommonTripsResponse>,
    val mobilityArea: List<MobilityAreaResponse>
) {

    /**
     * Exact, case-sensitive match; the activity, regularity and mobility lookups below follow the
     * same throw-on-unknown rule.
     */
    private fun getDistance(profile: ProfileResponse) = when (profile.distance) {
        "MEDIUM" -> DKDistanceProfile.MEDIUM
        "LONG" -> DKDistanceProfile.LONG
        "SHORT" -> DKDistanceProfile.SHORT
        "VERY_SHORT" -> DKDistanceProfile.VERY_SHORT
        "VERY_LONG" -> DKDistanceProfile.VERY_LONG
        else -> throw IllegalArgumentException("Unknown distance profile value \"${profile.distance}\"")
    }

    private fun getActivity(profile: ProfileResponse) = when (profile.activity) {
        "HIGH" -> DKActivityProfile.HIGH
        "LOW" -> DKActivityProfile.LOW
        "MEDIUM" -> DKActivityProfile.MEDIUM
        else -> throw IllegalArgumentException("Unknown activity profile value \"${profile.activity}\"")
    }

    private fun getRegularity(profile: ProfileResponse) = when (profile.regularity) {
        "REGULAR" -> DKRegularityProfile.REGULAR
        "INTERMITTENT" -> DKRegularityProfile.INTERMITTENT
        else -> throw IllegalArgumentException("Unknown regularity value \"${profile.regularity}\"")
    }

    private fun getMobility(profile: ProfileResponse) = when (profile.mobility) {
        "MEDIUM" -> DKMobilityProfile.MEDIUM
        "NARROW" -> DKMobilityProfile.NARROW
        "VAST" -> DKMobilityProfile.VAST
        "WIDE" -> DKMobilityProfile.WIDE
        "LARGE" -> DKMobilityProfile.LARGE
        "SMALL" -> DKMobilityProfile.SMALL
        else -> throw IllegalArgumentException("Unknown mobility type: ${profile.mobility}")
    }

    /**
     * associateBy keeps the last entry per key, so if two entries share a road context, only the
     * second survives in the map.
     */
    private fun transformPercentageRoadContextToMap(percentageRoadContexts: List<PercentageRoadContextResponse>) =
        percentageRoadContexts.map { it.toRoadContextInfo() }.associateBy { it.roadContext }

    /**
     * The same rule applies to trip types: a repeated type keeps only its last converted trip.
     */
    private fun transformCommonTripsToMap(commonTrips: List<CommonTripsResponse>) =
        commonTrips.map { it.toCommonTrip() }.associateBy { it.type }

    /**
     * Unlike the profile lookups, unknown area types are dropped by mapNotNull instead of
     * throwing, so the map holds at most two keys. For example, [PERCENTILE_50TH→r1, OTHER→r2]
     * yields {PERCENTILE_50TH: r1}.
     */
    private fun transformMobilityAreasToMap(mobilityAreas: List<MobilityAreaResponse>) =
        mobilityAreas.mapNotNull { response ->
            when (response.type) {
                "PERCENTILE_50TH" -> DKMobilityAreaType.PERCENTILE_50TH
                "PERCENTILE_90TH" -> DKMobilityAreaType.PERCENTILE_90TH
                else -> null
            }?.let { it to response.radius }
        }.associateBy({ it.first }, { it.second })

    /**
     * Arguments are evaluated in order, so the first failing lookup throws before later fields are
     * converted. The week and month regularity values both come from the single regularity
     * response.
     */
    fun toDriverProfile() = DKDriverProfile(
        getDistance(profile),
        getActivity(profile),
        getRegularity(profile),
        RoadContext.valueOf(profile.roadContext),
        getMobility(profile),
        statistics.toDriverStatistics(),
        regularity.week.toDriverRegularity(),
        regularity.month.toDriverRegularity(),
        distanceEstimation.toDistanceEstimation(),
        transformPercentageRoadContextToMap(percentageRoadContext),
        transformCommonTripsToMap(commonTrips),
        transformMobilityAreasToMap(mobilityArea)
    )
}
