/*
 * Converts a driver-profile response into a DKDriverProfile. toDriverProfile maps the profile's
 * category strings to enums through the private get helpers. It hands statistics, regularity and
 * distance estimation to each nested response's own converter, and turns the road-context,
 * common-trip and mobility-area lists into maps keyed by type. Any unrecognised category string
 * throws IllegalArgumentException, except unknown mobility-area types, which are dropped.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext

data class DriverProfileResponse(
    val statistics: DriverStatisticsResponse,
    val regularity: RegularityResponse,
    val distanceEstimation: DistanceEstimationResponse,
    val profile: ProfileResponse,
    val percentageRoadContext: List<PercentageRoadContextResponse>,
    val commonTrips: List<CommonTripsResponse>,
    val mobilityArea: List<MobilityAreaResponse>
) {

    /**
     * Matching is exact and case-sensitive, so "short" is not accepted and throws.
     */
    private fun getDistance(profile: ProfileResponse): DKDistanceProfile {
        return when (profile.distance) {
            "VERY_SHORT" -> DKDistanceProfile.VERY_SHORT
            "SHORT" -> DKDistanceProfile.SHORT
            "MEDIUM" -> DKDistanceProfile.MEDIUM
            "LONG" -> DKDistanceProfile.LONG
            "VERY_LONG" -> DKDistanceProfile.VERY_LONG
            else -> throw IllegalArgumentException("Unknown distance profile value \"${profile.distance}\"")
        }
    }

    /**
     * Only LOW, MEDIUM and HIGH are accepted; any other value aborts the whole conversion.
     */
    private fun getActivity(profile: ProfileResponse): DKActivityProfile {
        return when (profile.activity) {
            "LOW" -> DKActivityProfile.LOW
            "MEDIUM" -> DKActivityProfile.MEDIUM
            "HIGH" -> DKActivityProfile.HIGH
            else -> throw IllegalArgumentException("Unknown activity profile value \"${profile.activity}\"")
        }
    }

    /**
     * Only REGULAR and INTERMITTENT are recognised.
     */
    private fun getRegularity(profile: ProfileResponse): DKRegularityProfile {
        return when (profile.regularity) {
            "REGULAR" -> DKRegularityProfile.REGULAR
            "INTERMITTENT" -> DKRegularityProfile.INTERMITTENT
            else -> throw IllegalArgumentException("Unknown regularity value \"${profile.regularity}\"")
        }
    }

    /**
     * Six spellings are accepted here; any other value aborts the whole conversion with
     * IllegalArgumentException.
     */
    private fun getMobility(profile: ProfileResponse): DKMobilityProfile {
        return when (profile.mobility) {
            "SMALL" -> DKMobilityProfile.SMALL
            "MEDIUM" -> DKMobilityProfile.MEDIUM
            "LARGE" -> DKMobilityProfile.LARGE
            "VAST" -> DKMobilityProfile.VAST
            "NARROW" -> DKMobilityProfile.NARROW
            "WIDE" -> DKMobilityProfile.WIDE

            else -> throw IllegalArgumentException("Unknown mobility type: ${profile.mobility}")
        }

    }

    private fun transformPercentageRoadContextToMap(
        percentageRoadContexts: List<PercentageRoadContextResponse>
    ): Map<RoadContext, DKRoadContextInfo?> {
        // Keys come from the converted roadContext; if two entries share a context, associate
        // keeps the last one. Contexts absent from the list have no key, so looking them up
        // returns null.
        return percentageRoadContexts.associate { percentageRoadContextResponse ->
            val roadContextInfo = percentageRoadContextResponse.toRoadContextInfo()
            roadContextInfo.roadContext to roadContextInfo
        }
    }

    private fun transformCommonTripsToMap(commonTrips: List<CommonTripsResponse>): Map<DKCommonTripType, DKCommonTrip?> {
        // Built like the road-context map: one entry per common-trip type, later duplicates
        // replace earlier ones, and types missing from the list read as null.
        return commonTrips.associate { commonTripResponse ->
            val commonTrip = commonTripResponse.toCommonTrip()
            commonTrip.type to commonTrip
        }
    }

    private fun transformMobilityAreasToMap(mobilityAreas: List<MobilityAreaResponse>): Map<DKMobilityAreaType, Int?> {
        val mobilityAreasMap = mutableMapOf<DKMobilityAreaType, Int?>()
        mobilityAreas.forEach { mobilityResponse ->
            val type = when (mobilityResponse.type) {
                "PERCENTILE_50TH" -> DKMobilityAreaType.PERCENTILE_50TH
                "PERCENTILE_90TH" -> DKMobilityAreaType.PERCENTILE_90TH
                else -> null
            }
            // Unknown area types are skipped
            if (type != null) {
                // A repeated area type overwrites the earlier radius, so the last occurrence in
                // the list wins.
                mobilityAreasMap[type] = mobilityResponse.radius
            }
        }
        return mobilityAreasMap
    }

    /**
     * Every converter runs eagerly while the result is built. One bad field, such as a dominant
     * road type that RoadContext.valueOf rejects, throws and no partial profile is returned.
     */
    fun toDriverProfile(): DKDriverProfile {
        val profile = DKDriverProfile(
            distanceProfile = getDistance(profile),
            activityProfile = getActivity(profile),
            regularityProfile = getRegularity(profile),
            dominantRoadType = RoadContext.valueOf(profile.roadContext),
            mobilityProfile = getMobility(profile),
            statistics = statistics.toDriverStatistics(),
            weekRegularity = regularity.week.toDriverRegularity(),
            monthRegularity = regularity.month.toDriverRegularity(),
            distanceEstimation = distanceEstimation.toDistanceEstimation(),
            percentageRoadContext = transformPercentageRoadContextToMap(percentageRoadContext),
            commonTrips = transformCommonTripsToMap(commonTrips),
            mobilityAreas = transformMobilityAreasToMap(mobilityArea)
        )

        return profile
    }
}
