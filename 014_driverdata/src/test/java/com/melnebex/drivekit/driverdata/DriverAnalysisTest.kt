/*
 * Runs the driver-data API end to end against the stub server, which is filled from the
 * companion's JSON. Each test logs in, calls a DriveKitDriverData getter with a callback, blocks
 * in waitUntil until the answer lands, and checks it. To reach the next status, the test then
 * changes the server's data under the server's lock. The timeline figures are worked out by hand
 * from the month arrays, so changing any seed value means redoing those sums.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.databaseutils.entity.Synthesis
import com.melnebex.drivekit.driverdata.community.statistics.CommunityStatisticsStatus
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics
import com.melnebex.drivekit.driverdata.driverprofile.DKDistanceProfile
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfile
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus
import com.melnebex.drivekit.driverdata.driverprofile.DKMobilityAreaType
import com.melnebex.drivekit.driverdata.synthesis.SynthesisQueryListener
import com.melnebex.drivekit.driverdata.synthesis.SynthesisStatus
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKDrivingCategory
import com.melnebex.drivekit.driverdata.timeline.DKScoreEvolutionTrend
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus
import com.melnebex.drivekit.driverdata.timeline.allContextItemAt
import com.melnebex.drivekit.driverdata.timeline.getDriverScoreSynthesis
import com.melnebex.drivekit.driverdata.timeline.getPreviousRoadContextItem
import com.melnebex.drivekit.driverdata.timeline.getRoadContextItem
import com.melnebex.drivekit.driverdata.timeline.nextAllContextItemFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Synthesis, timelines, driver profile and community statistics, from the app's start against the stub server. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriverAnalysisTest {
    /**
     * The rule is built from the companion's seed, so every expected value below traces back to
     * the JSON there.
     */
    @get:Rule
    val sdk = SdkTestSupport(seed)

    /**
     * Each server-data edit in these tests takes this same lock on the server object.
     */
    private fun removeFromServer(key: String) = synchronized(sdk.server) { sdk.server.data.remove(key) }

    @Test
    fun synthesisIsFetchedAndStored() {
        sdk.login()
        // Answers are kept in arrival order, so the second request's status can be told apart from
        // the first one's.
        val answers = mutableListOf<Pair<SynthesisStatus, Synthesis?>>()
        val listener = object : SynthesisQueryListener {
            override fun onResponse(synthesisStatus: SynthesisStatus, synthesis: Synthesis?) { answers += synthesisStatus to synthesis }
        }
        DriveKitDriverData.getSynthesis(listener)
        sdk.waitUntil { answers.isNotEmpty() }
        assertEquals(SynthesisStatus.NO_ERROR, answers[0].first)
        // 8.1 is the seed's scoresTimeRange.safety.overall, read back through safetyScores.
        assertEquals(8.1, answers[0].second!!.safetyScores.overall, 0.0)
        assertEquals(RoadContext.CITY, answers[0].second!!.scoresRoadContexts.single().roadContext)
        // With the synthesis gone from the server, the next sync fails, and the answer falls back
        // to what the first call stored.
        removeFromServer("synthesis")
        DriveKitDriverData.getSynthesis(listener)
        sdk.waitUntil { answers.size == 2 }
        assertEquals(SynthesisStatus.FAILED_TO_SYNC_SYNTHESIS_CACHE_ONLY, answers[1].first)
        // 7.4 is the seed's efficiency currentMonth, which shows that the cached copy is the one
        // from the first sync.
        assertEquals(7.4, answers[1].second!!.efficiencyScores.currentMonth, 0.0)
        // The customer data kept with the synthesis is read without any callback.
        assertEquals(mapOf("segment" to "fleet"), DriveKitDriverData.getSynthesisPref()!!.customerData)
    }

    /**
     * Sends one timeline request and waits for its callback. By default it asks for a normal sync
     * and keeps unscored periods.
     */
    private fun timelines(periods: List<DKPeriod>, type: SynchronizationType = SynchronizationType.DEFAULT,
                          ignoreUnscored: Boolean = false): Pair<TimelineSyncStatus, List<DKDriverTimeline>> {
        var answer: Pair<TimelineSyncStatus, List<DKDriverTimeline>>? = null
        DriveKitDriverData.getDriverTimelines(periods, type, ignoreUnscored) { status, list -> answer = status to list }
        sdk.waitUntil { answer != null }
        return answer!!
    }

    @Test
    fun driverTimelinesForWeekMonthAndYear() {
        sdk.login()
        val (status, list) = timelines(listOf(DKPeriod.WEEK, DKPeriod.MONTH, DKPeriod.YEAR))
        assertEquals(TimelineSyncStatus.NO_ERROR, status)
        val (week, month, year) = list
        // The timelines come back in the order the periods were asked for.
        assertEquals(listOf(DKPeriod.WEEK, DKPeriod.MONTH, DKPeriod.YEAR), list.map { it.period })
        // The week seed has two dates while most of its arrays still hold three values, and two
        // items are expected, so the dates set the item count.
        assertEquals(2, week.allContext.size)
        // The second week has numberTripScored 0, so it is expected to have no safety part.
        assertNull(week.allContext[1].safety)

        val march = month.allContext[2]
        // The item at index 2 is M2, whose all-context safety is 5.0.
        assertEquals(5.0, march.safety!!.score, 0.0)
        // A traffic jam saves no fuel: its items stay, and the city's savings make the period's.
        assertEquals(0.375, march.ecoDriving!!.fuelSaving, 1e-9)
        // The traffic-jam item is found by road context and date, and its saving is 0 even though
        // its fuel volume is 0.2.
        assertEquals(0.0, month.getRoadContextItem(RoadContext.TRAFFIC_JAM, march.date)!!.ecoDriving!!.fuelSaving, 0.0)
        // For M0, the city's fuel 0.5 and score 6.0 against the threshold 8.0 give 0.5 * (1 - 6/8)
        // = 0.125, and the traffic jam adds nothing.
        assertEquals(0.125, month.allContext[0].ecoDriving!!.fuelSaving, 1e-9)
        val synthesis = month.getDriverScoreSynthesis(DKScoreType.SAFETY, march.date)!!
        // M2 is compared with the item before it: M1's safety was 9.0, and 5.0 is lower, so the
        // trend is DOWN.
        assertEquals(9.0 to DKScoreEvolutionTrend.DOWN, synthesis.previousScoreValue to synthesis.evolutionTrend)
        // Given M0's date, the lookup returns the following item, not the item at that date.
        assertEquals(month.allContext[1], month.nextAllContextItemFrom(month.allContext[0].date))
        // The city item before M2 is M1's, whose efficiency 8.0 is read as the eco-driving score.
        assertEquals(8.0, month.getPreviousRoadContextItem(RoadContext.CITY, march.date, DKScoreType.ECO_DRIVING)!!.ecoDriving!!.score, 0.0)

        // The year is rolled up from the months: sums, and averages weighted by the trips scored (or driven).
        assertEquals(2, year.allContext.size)
        // M0 falls in a different year from M1 and M2, so the second year item rolls up the last
        // two months.
        val y2024 = year.allContext[1]
        // Sums over M1 and M2: scored 1 + 3 = 4, total 2 + 4 = 6, duration 1200 + 1800 = 3000.
        assertEquals(listOf(4, 6, 3000), listOf(y2024.numberTripScored, y2024.numberTripTotal, y2024.duration))
        // Distance 20.0 + 30.0 = 50.0.
        assertEquals(50.0, y2024.distance, 0.0)
        // Safety is weighted by trips scored: (9.0 * 1 + 5.0 * 3) / 4 = 6.0.
        assertEquals(6.0, y2024.safety!!.score, 1e-9)
        // Event counts are summed: acceleration 0 + 2, braking 1 + 1, adherence 0 + 1.
        assertEquals(listOf(2, 2, 1), listOf(y2024.safety!!.acceleration, y2024.safety!!.braking, y2024.safety!!.adherence))
        // Efficiency is weighted the same way: (8.0 * 1 + 6.0 * 3) / 4 = 6.5.
        assertEquals(6.5, y2024.ecoDriving!!.score, 1e-9)
        // The year's saving adds up the months' road-context savings. M1's city score equals the
        // threshold and saves 0, so the total is M2's 0.375.
        assertEquals(0.375, y2024.ecoDriving!!.fuelSaving, 1e-9)
        // Phone distraction is weighted by all trips instead: (8.0 * 2 + 6.0 * 4) / 6 = 40/6.
        assertEquals(40.0 / 6, y2024.phoneDistraction!!.score, 1e-9)
        // Speeding is also weighted by all trips: (10.0 * 2 + 7.0 * 4) / 6 = 8.0.
        assertEquals(8.0, y2024.speeding!!.score, 1e-9)
        val conditions = y2024.drivingConditions!!
        // Day distance is 20 + 10 = 30 and night is the rest of the 50. Weekday distance is 5 + 30
        // = 35 and weekend is the remaining 15.
        assertEquals(listOf(30.0, 20.0, 35.0, 15.0),
            listOf(conditions.dayDistance, conditions.nightDistance, conditions.weekdaysDistance, conditions.weekendDistance))
        // Trip categories are added column by column: [0, 2, 0, 0, 0] + [1, 1, 1, 1, 0] = [1, 3,
        // 1, 1, 0].
        assertEquals(mapOf(DKDrivingCategory.LESS_THAN_2_KM to 1, DKDrivingCategory.FROM_2_TO_10_KM to 3,
            DKDrivingCategory.FROM_10_TO_50_KM to 1, DKDrivingCategory.FROM_50_TO_100_KM to 1, DKDrivingCategory.MORE_THAN_100_KM to 0),
            conditions.tripCountByCategory)
        // The only weather column that sums to 20.0 is the fifth, 8.0 + 12.0, and it is read as
        // rain.
        assertEquals(20.0, conditions.distanceByWeatherType[DKWeather.RAIN]!!, 0.0)
        // The city road context rolls up on its own: its safety scores 8.0 and 6.0, weighted by 1
        // and 3 scored trips, give 6.5.
        assertEquals(6.5, year.getRoadContextItem(RoadContext.CITY, y2024.date)!!.safety!!.score, 1e-9)
        // Looking the year item up by its own date returns that same item.
        assertEquals(y2024, year.allContextItemAt(y2024.date))

        // This is a cache-only request that ignores unscored periods: the week with 0 scored trips
        // drops out of the all-context list and of the city road context, whose numberTripScored
        // the week seed also set to [2, 0].
        val (cached, weeks) = timelines(listOf(DKPeriod.WEEK), SynchronizationType.CACHE, ignoreUnscored = true)
        assertEquals(TimelineSyncStatus.CACHE_DATA_ONLY, cached)
        assertEquals(1, weeks.single().allContext.size)
        assertEquals(1, weeks.single().roadContexts[RoadContext.CITY]!!.size)

        removeFromServer("timeline")
        // With no timeline on the server, the answer is NO_TIMELINE_YET with an empty list,
        // although weeks were cached just before.
        assertEquals(TimelineSyncStatus.NO_TIMELINE_YET to emptyList<DKDriverTimeline>(), timelines(listOf(DKPeriod.WEEK)))
    }

    /**
     * Sends one driver-profile request and waits until its callback has answered.
     */
    private fun profile(): Pair<DKDriverProfileStatus, DKDriverProfile?> {
        var answer: Pair<DKDriverProfileStatus, DKDriverProfile?>? = null
        DriveKitDriverData.getDriverProfile { status, profile -> answer = status to profile }
        sdk.waitUntil { answer != null }
        return answer!!
    }

    @Test
    fun driverProfileWithNoneYetForbiddenAndFailedSync() {
        sdk.login()
        val (status, profile) = profile()
        assertEquals(DKDriverProfileStatus.SUCCESS, status)
        assertEquals(DKDistanceProfile.MEDIUM, profile!!.distance)
        assertEquals(DKDay.MONDAY, profile.statistics.peakDay)
        // 15 active weeks out of 20 give 75.
        assertEquals(75, profile.statistics.getActiveWeekPercentage())
        // Radii are keyed by the mobility-area type given in the seed.
        assertEquals(15000, profile.mobilityAreaRadiusByType[DKMobilityAreaType.PERCENTILE_90TH])
        assertEquals(60.0, profile.roadContextInfoByRoadContext[RoadContext.CITY]!!.distancePercentage, 0.0)
        // The whole profile goes through Java serialization, as its Serializable declaration offers.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(profile) } }.toByteArray()
        assertEquals(profile, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())

        // With driverProfileForbidden set in the server data, FORBIDDEN_ACCESS is expected, with
        // no profile.
        synchronized(sdk.server) { sdk.server.data.addProperty("driverProfileForbidden", true) }
        assertEquals(DKDriverProfileStatus.FORBIDDEN_ACCESS to null, profile())
        // The flag and the profile are both removed, so the server has no profile to send.
        synchronized(sdk.server) { sdk.server.data.remove("driverProfileForbidden"); sdk.server.data.remove("driverProfile") }
        assertEquals(DKDriverProfileStatus.NO_DRIVER_PROFILE_YET to null, profile())
        // Once the server is stopped the sync fails, and the first profile comes back from the
        // cache: the NO_DRIVER_PROFILE_YET answer before it did not clear that cache.
        sdk.server.stop()
        assertEquals(DKDriverProfileStatus.FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY to profile, profile())
    }

    @Test
    fun communityStatisticsNeedTwentyPercentilesAndDefaultTheMissingScores() {
        sdk.login()
        val answers = mutableListOf<Pair<CommunityStatisticsStatus, DKCommunityStatistics?>>()
        DriveKitDriverData.getCommunityStatistics { status, statistics -> answers += status to statistics }
        sdk.waitUntil { answers.isNotEmpty() }
        assertEquals(CommunityStatisticsStatus.SUCCESS, answers[0].first)
        val statistics = answers[0].second!!
        assertEquals(1200, statistics.activeDriverNumber)
        // The seed has no distraction block, so that score type is expected to get buildDefault's
        // percentiles.
        assertEquals(DKCommunityStatistics.buildDefault().getPercentiles(DKScoreType.DISTRACTION), statistics.getPercentiles(DKScoreType.DISTRACTION))
        val safety = statistics.getScoreStatistics(DKScoreType.SAFETY)
        // The seed's safety min is 1.0, yet 3.0 is expected; DriverDataRulesTest expects the same
        // raise when the min is lower.
        assertEquals(3.0, safety.min, 0.0)
        // The safety percentiles run from 3.5 in steps of 0.25, so ten of them, 3.5 to 5.75, lie
        // under 5.95, which gives 50.
        assertEquals(50, safety.percentCommunityLowerThan(5.95))

        // 19 percentiles are refused: the stored statistics stay.
        synchronized(sdk.server) {
            // Removing the first eco-driving percentile leaves 19.
            sdk.server.data.getAsJsonObject("communityStatistics").getAsJsonObject("ecoDriving").getAsJsonArray("percentiles").remove(0)
        }
        DriveKitDriverData.getCommunityStatistics { status, statistics -> answers += status to statistics }
        sdk.waitUntil { answers.size == 2 }
        // The failed answer carries the statistics the first call stored.
        assertEquals(CommunityStatisticsStatus.FAILED_TO_SYNC_COMMUNITY_STATISTICS_CACHE_ONLY to statistics, answers[1])
        DriveKitDriverData.getCommunityStatistics(SynchronizationType.CACHE) { status, statistics -> answers += status to statistics }
        // There is no wait here: the cache-only answer is expected to be in the list by the time
        // the call has returned.
        assertEquals(CommunityStatisticsStatus.CACHE_DATA_ONLY to statistics, answers[2])
    }

    /**
     * Holds the seed JSON and its builders. The month block is internal so that
     * DriverDataRulesTest can parse the same data.
     */
    companion object {
        /**
         * Dates in the middle of their months. M0 falls in a different year from M1 and M2, which
         * splits the year roll-up into two items.
         */
        private const val M0 = "2023-12-15T00:00:00.000+0000"
        private const val M1 = "2024-01-15T00:00:00.000+0000"
        private const val M2 = "2024-02-15T00:00:00.000+0000"

        /**
         * Builds one road-context block. scored also fills duration and the three event counts,
         * score fills efficiency, safety and the three efficiency parts, and distance fills
         * co2Mass, so one argument moves several fields.
         */
        private fun road(context: String, dates: String, scored: String, total: String, distance: String, score: String,
                         fuel: String) = """
            {"roadContext": "$context", "date": [$dates], "numberTripScored": [$scored], "numberTripTotal": [$total],
             "distance": [$distance], "duration": [$scored], "efficiency": [$score], "safety": [$score],
             "acceleration": [$scored], "braking": [$scored], "adherence": [$scored], "co2Mass": [$distance],
             "fuelVolume": [$fuel], "efficiencyAcceleration": [$score], "efficiencyBrake": [$score], "efficiencySpeedMaintain": [$score]}"""

        /**
         * Three periods, each with an all-context block and a city and a traffic-jam road context.
         * In the last period, city 28.0 plus traffic jam 2.0 make the all-context distance 30.0.
         */
        internal val month = """
            {"allContext": {"date": ["$M0", "$M1", "$M2"], "numberTripScored": [2, 1, 3], "numberTripTotal": [2, 2, 4],
              "distance": [10.0, 20.0, 30.0], "duration": [600, 1200, 1800], "efficiency": [6.0, 8.0, 6.0],
              "safety": [7.0, 9.0, 5.0], "acceleration": [1, 0, 2], "braking": [0, 1, 1], "adherence": [0, 0, 1],
              "phoneDistraction": [9.0, 8.0, 6.0], "speeding": [8.0, 10.0, 7.0], "co2Mass": [1.0, 2.0, 3.0],
              "fuelVolume": [0.5, 1.0, 1.5], "unlock": [1, 0, 2], "lock": [1, 0, 2], "callAuthorized": [0, 1, 0],
              "callForbidden": [0, 0, 1], "callAuthorizedDuration": [0, 30, 0], "callForbiddenDuration": [0, 0, 60],
              "numberTripWithForbiddenCall": [0, 0, 1], "speedingDuration": [10, 0, 20], "speedingDistance": [0.1, 0.0, 0.2],
              "efficiencyBrake": [5.0, 6.0, 7.0], "efficiencyAcceleration": [5.0, 6.0, 7.0], "efficiencySpeedMaintain": [5.0, 6.0, 7.0],
              "tripCategory": [[1, 1, 0, 0, 0], [0, 2, 0, 0, 0], [1, 1, 1, 1, 0]],
              "tripCategoryDistance": [[1.0, 9.0, 0, 0, 0], [0, 20.0, 0, 0, 0], [1.0, 4.0, 15.0, 10.0, 0]],
              "weather": [[0, 2, 0, 0, 0, 0, 0], [0, 1, 0, 0, 1, 0, 0], [0, 3, 0, 0, 1, 0, 0]],
              "weatherDistance": [[0, 10.0, 0, 0, 0, 0, 0], [0, 12.0, 0, 0, 8.0, 0, 0], [0, 18.0, 0, 0, 12.0, 0, 0]],
              "dayDistance": [8.0, 20.0, 10.0], "weekDayDistance": [10.0, 5.0, 30.0]},
             "roadContexts": [${road("CITY", "\"$M0\", \"$M1\", \"$M2\"", "2, 1, 3", "2, 2, 4", "10.0, 20.0, 28.0", "6.0, 8.0, 6.0", "0.5, 1.0, 1.5")},
                              ${road("TRAFFIC_JAM", "\"$M0\", \"$M1\", \"$M2\"", "0, 0, 1", "0, 0, 1", "0.0, 0.0, 2.0", "0.0, 0.0, 6.0", "0.0, 0.0, 0.2")}]}"""

        /**
         * W0 and W1 are week starts seven days apart.
         */
        private const val W0 = "2024-02-05T00:00:00.000+0000"
        private const val W1 = "2024-02-12T00:00:00.000+0000"
        /**
         * The week seed is the month rewritten. Every three-date list becomes two dates, and every
         * numberTripScored [2, 1, 3], in the all-context block and in the city block alike,
         * becomes [2, 0]. The regex keeps the first road context and drops the traffic jam. The
         * other arrays keep three values.
         */
        private val week = month.replace("\"$M0\", \"$M1\", \"$M2\"", "\"$W0\", \"$W1\"")
            .replace("\"numberTripScored\": [2, 1, 3]", "\"numberTripScored\": [2, 0]")
            .replace(Regex(""""roadContexts": \[(.*?)},\s*\{"roadContext": "TRAFFIC_JAM".*]}""", RegexOption.DOT_MATCHES_ALL), "\"roadContexts\": [$1}]}")

        /**
         * Twenty rising values from from in steps of 0.25; for example, percentiles(3.5) runs 3.5,
         * 3.75 and so on up to 8.25.
         */
        private fun percentiles(from: Double) = (0 until 20).joinToString(prefix = "[", postfix = "]") { "${from + it * 0.25}" }

        /**
         * The server data: one driver, a synthesis, week and month timelines, a driver profile,
         * and community statistics with no distraction block.
         */
        val seed = """
            {"drivers": [{"userId": "test-user"}],
             "synthesis": {"scoresTimeRange": {"efficiency": {"overall": 7.0, "currentWeek": 7.2, "currentMonth": 7.4},
                 "safety": {"overall": 8.1, "currentWeek": 8.0, "currentMonth": 8.2},
                 "phoneDistraction": {"overall": 9.0, "currentWeek": 9.1, "currentMonth": 9.2},
                 "speeding": {"overall": 8.8, "currentWeek": 8.7, "currentMonth": 8.6},
                 "distance": {"overall": 1500.0, "currentWeek": 80.0, "currentMonth": 310.0}},
               "scoresRoadContext": [{"roadContext": "CITY", "distance": 900.0, "duration": 3600.0, "efficiencyScore": 6.9, "safetyScore": 8.3}],
               "customerData": {"segment": "fleet"}},
             "timeline": {"week": $week, "month": $month},
             "driverProfile": {"statistics": {"tripsNumber": 120, "totalDistance": 1500, "totalDuration": 90000, "week": 20,
                 "activeWeek": 15, "month": 5, "activeMonth": 5, "peakHour": "08:30", "peakDay": "MONDAY"},
               "regularity": {"week": {"numberWeek": 20, "numberTripMean": 6, "numberTripStd": 2, "distanceMean": 75, "distanceStd": 10,
                   "durationMean": 4500, "durationStd": 600},
                 "month": {"numberMonth": 5, "numberTripMean": 24, "numberTripStd": 4, "distanceMean": 300, "distanceStd": 40,
                   "durationMean": 18000, "durationStd": 2000}},
               "distanceEstimation": {"week": 75, "month": 300, "year": 3600, "confidence": "HIGH"},
               "profile": {"distance": "MEDIUM", "activity": "HIGH", "regularity": "REGULAR", "roadContext": "CITY", "mobility": "NARROW", "comment": ""},
               "percentageRoadContext": [{"context": "CITY", "distance": 60.0, "duration": 70.0, "energy": 65.0}],
               "commonTrips": [{"type": "MOST_FREQUENT", "count": 40, "distance": 12, "duration": 1500, "roadContext": "CITY"}],
               "mobilityArea": [{"type": "PERCENTILE_50TH", "radius": 5000}, {"type": "PERCENTILE_90TH", "radius": 15000}]},
             "communityStatistics": {"activeDriverNumber": 1200, "tripNumber": 50000, "distance": 900000.0, "duration": 3600000,
               "safety": {"percentiles": ${percentiles(3.5)}, "mean": 6.0, "min": 1.0, "max": 10.0},
               "ecoDriving": {"percentiles": ${percentiles(4.5)}, "mean": 7.0, "min": 4.0, "max": 10.0},
               "speeding": {"percentiles": ${percentiles(5.0)}, "mean": 8.0, "min": 2.0, "max": 10.0}}}"""
    }
}
