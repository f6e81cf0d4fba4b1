/*
 * Checks the computations under the timeline and statistics jobs directly, without the stub
 * server. The timeline ones run on DriverAnalysisTest's month JSON parsed with Gson, and the
 * others run on small hand-built inputs whose expected outputs are worked out in the assertions.
 */
package com.melnebex.drivekit.driverdata

import com.google.gson.Gson
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.common.DKTime
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics
import com.melnebex.drivekit.driverdata.community.statistics.DKScoreStatistics
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverStatistics
import com.melnebex.drivekit.driverdata.timeline.DoubleVectorSumByYear
import com.melnebex.drivekit.driverdata.timeline.IndexedIntSumByYear
import com.melnebex.drivekit.driverdata.timeline.IntVectorSumByYear
import com.melnebex.drivekit.driverdata.timeline.TimelineItemResponse
import com.melnebex.drivekit.driverdata.timeline.WeightedAverageByYear
import com.melnebex.drivekit.driverdata.timeline.YearlySumMapper
import com.melnebex.drivekit.driverdata.timeline.buildAllContextItem
import com.melnebex.drivekit.driverdata.timeline.toRoadContextItems
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The rules the timeline and statistics jobs rest on: fuel savings, the year roll-up, percentiles. */
@RunWith(RobolectricTestRunner::class)
class DriverDataRulesTest {

    @Test
    fun fuelSavingsFollowEachRoadContextThresholdAndAddUpPerPeriod() {
        val month = Gson().fromJson(DriverAnalysisTest.month, TimelineItemResponse::class.java)
        // The result is changed below with +=, so it has to be a mutable list.
        val roads = month.roadContexts.toRoadContextItems()
        // Saving = fuel volume * (1 - min(score, threshold) / threshold), the city's threshold being 8.0.
        assertEquals(listOf(0.125, 0.0, 0.375), roads.single { it.type == RoadContext.CITY }.fuelSaving)
        // The traffic jam's savings are expected to be 0 in all three periods, even with a fuel
        // volume of 0.2 in the last one.
        assertEquals(listOf(0.0, 0.0, 0.0), roads.single { it.type == RoadContext.TRAFFIC_JAM }.fuelSaving)
        // A road context with fewer periods adds to the first ones only.
        roads += roads[0].copy(type = RoadContext.EXPRESSWAYS, fuelSaving = listOf(1.0))
        // The one EXPRESSWAYS value 1.0 adds to the first period's 0.125, and the later periods
        // keep the city's values.
        assertEquals(listOf(1.125, 0.0, 0.375), month.allContext.buildAllContextItem(roads).fuelSaving)
    }

    @Test
    fun yearRollUpSumsAndWeightedAverages() {
        // Year 0 holds index 0 and year 1 holds indices 1 and 2.
        val years = listOf(Date(0) to setOf(0), Date(1) to setOf(1, 2))
        // Year 0 gets 2; year 1 gets 1 + 3 = 4.
        assertEquals(listOf(2, 4), IndexedIntSumByYear(years)(listOf(2, 1, 3)))
        // Year 1 gets 3.0 + 4.0 = 7.0.
        assertEquals(listOf(1.5, 7.0), YearlySumMapper(years)(listOf(1.5, 3.0, 4.0)))
        // An empty input still gives one 0.0 for each year.
        assertEquals(listOf(0.0, 0.0), YearlySumMapper(years)(emptyList()))
        // Weighted by the trips: a year without weight averages to 0.
        assertEquals(listOf(0.0, 6.5), WeightedAverageByYear(years)(listOf(5.0, 8.0, 6.0), listOf(0.0, 1.0, 3.0)))
        // Vectors are added element by element inside a year: [0, 2] + [1, 2] = [1, 4].
        assertEquals(listOf(listOf(1, 0), listOf(1, 4)), IntVectorSumByYear(years)(listOf(listOf(1, 0), listOf(0, 2), listOf(1, 2))))
        assertEquals(listOf(listOf(0.5), listOf(3.0)), DoubleVectorSumByYear(years)(listOf(listOf(0.5), listOf(1.0), listOf(2.0))))
    }

    @Test
    fun percentilesPlaceAScoreInTheCommunity() {
        // Percentiles run 0.5 to 10.0 in steps of 0.5; min -1.0 and max 12.0 lie outside 0 to 10.
        val statistics = DKScoreStatistics((1..20).map { it / 2.0 }, 5.0, -1.0, 12.0)
        // Ten percentiles lie below 5.2, which gives 50; the greater-than side is 100 - 50.
        assertEquals(50, statistics.percentCommunityLowerThan(5.2))
        assertEquals(50, statistics.percentCommunityGreaterThan(5.2))
        // Scores below every percentile, above every percentile, or with no percentiles at all are
        // expected to give 5 and 95, not 0 or 100.
        assertEquals(5, statistics.percentCommunityLowerThan(0.0))
        assertEquals(95, statistics.percentCommunityLowerThan(11.0))
        assertEquals(5, DKScoreStatistics(emptyList(), 0.0, 0.0, 0.0).percentCommunityLowerThan(5.0))

        val community = DKCommunityStatistics(1, 1, 1.0, 1, statistics, statistics, statistics, statistics)
        // The same min -1.0 and max 12.0 come back as 3.0 to 10.0 for safety but 0.0 to 10.0 for
        // speeding, so the bounds depend on the score type.
        assertEquals(3.0 to 10.0, community.getScoreStatistics(DKScoreType.SAFETY).let { it.min to it.max })
        assertEquals(0.0 to 10.0, community.getScoreStatistics(DKScoreType.SPEEDING).let { it.min to it.max })
        val defaults = DKCommunityStatistics.buildDefault()
        // The defaults hold 20 percentiles for each of the four score types.
        assertEquals(listOf(20, 20, 20, 20), DKScoreType.values().map { defaults.getPercentiles(it).size })
        assertEquals(2.06 to 8.84, defaults.getScoreStatistics(DKScoreType.SPEEDING).let { it.min to it.max })
    }

    @Test
    fun activePeriodsOfAProfileWithoutPeriodsAreNone() {
        // With the week values at zero, the week percentage is expected as 0 and not a division by
        // zero, and 3 active months out of 4 give 75.
        val statistics = DKDriverStatistics(0, 0, 0, 0, 0, 4, 3, DKTime(8, 0), DKDay.MONDAY)
        assertEquals(0 to 75, statistics.getActiveWeekPercentage() to statistics.getActiveMonthPercentage())
    }
}
