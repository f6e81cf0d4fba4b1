/*
 * Runs DriveKitDriverAchievement against the local server that SdkTestSupport seeds with SEED,
 * covering streaks, badges, rankings, clearing on reset and user change, and statistics migration.
 * Each listener appends its answer to a list or map, and `sdk.waitUntil` blocks until the expected
 * number of answers has arrived. Every test logs in before syncing. Between syncs, the seeded JSON
 * is edited while holding the server's monitor, which changes what the next sync returns.
 */
package com.melnebex.drivekit.driverachievement

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.databaseutils.entity.Badge
import com.melnebex.drivekit.databaseutils.entity.BadgeCategory
import com.melnebex.drivekit.databaseutils.entity.Level
import com.melnebex.drivekit.databaseutils.entity.Ranking
import com.melnebex.drivekit.databaseutils.entity.RankingType
import com.melnebex.drivekit.databaseutils.entity.Streak
import com.melnebex.drivekit.databaseutils.entity.StreakTheme
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess
import com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatisticsData
import com.melnebex.drivekit.driverachievement.ranking.RankingPeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Every test runs on the SDK's Robolectric runner with the test application, so the SDK starts up
 * as it would in an app.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriveKitDriverAchievementTest {
    /**
     * The rule serves SEED as the server's data for each test.
     */
    @get:Rule
    val sdk = SdkTestSupport(SEED)

    /**
     * Answers are stored in arrival order, so index n is the answer to the n-th request that
     * called back.
     */
    private val streakAnswers = mutableListOf<Pair<StreakSyncStatus, List<Streak>>>()
    private val streaksListener = object : StreaksQueryListener {
        override fun onResponse(streakSyncStatus: StreakSyncStatus, streaks: List<Streak>) {
            streakAnswers += streakSyncStatus to streaks
        }
    }
    private val badgeAnswers = mutableListOf<Triple<BadgeSyncStatus, List<Badge>, Int>>()
    private val badgesListener = object : BadgesQueryListener {
        override fun onResponse(badgeSyncStatus: BadgeSyncStatus, badges: List<Badge>, newAcquiredBadgesCount: Int) {
            badgeAnswers += Triple(badgeSyncStatus, badges, newAcquiredBadgesCount)
        }
    }
    /**
     * Rankings are keyed by a label the test chooses, so answers for different groups stay apart;
     * a later answer under the same label replaces the earlier one.
     */
    private val rankings = mutableMapOf<String, Pair<RankingSyncStatus, Ranking>>()

    private fun rankingListener(key: String) = object : RankingQueryListener {
        override fun onResponse(rankingSyncStatus: RankingSyncStatus, ranking: Ranking) {
            rankings[key] = rankingSyncStatus to ranking
        }
    }

    @Test
    fun streaksFromServerThenCacheAndFromCacheWhenSyncFails() {
        sdk.login()
        DriveKitDriverAchievement.getStreaks(streaksListener)
        // The default sync is asynchronous, so the test waits for the first answer.
        sdk.waitUntil { streakAnswers.size == 1 }
        assertEquals(StreakSyncStatus.NO_ERROR, streakAnswers[0].first)
        assertEquals(setOf(StreakTheme.SAFETY, StreakTheme.CALL), streakAnswers[0].second.map { it.theme }.toSet())
        val safety = streakAnswers[0].second.single { it.theme == StreakTheme.SAFETY }
        // The values 14 and 5 come from `result(14)` and `result(5)` in the SAFETY streak of SEED.
        assertEquals(14, safety.best.tripNumber)
        assertEquals(5, safety.current.tripNumber)
        assertTrue(sdk.server.requests().contains("GET /v2/drivekit/driver/games/streaks?version=1 -> 200"))

        // A cache-only request is read back without waiting, so its answer is expected before
        // `getStreaks` returns.
        DriveKitDriverAchievement.getStreaks(streaksListener, SynchronizationType.CACHE)
        assertEquals(StreakSyncStatus.CACHE_DATA_ONLY, streakAnswers[1].first)
        assertEquals(2, streakAnswers[1].second.size)

        // With the server stopped, the sync fails, but the 2 cached streaks are still delivered.
        sdk.server.stop()
        DriveKitDriverAchievement.getStreaks(streaksListener)
        sdk.waitUntil { streakAnswers.size == 3 }
        assertEquals(StreakSyncStatus.FAILED_TO_SYNC_STREAKS_CACHE_ONLY, streakAnswers[2].first)
        assertEquals(2, streakAnswers[2].second.size)
    }

    @Test
    fun badgesWithNewlyAcquiredCountAndStatistics() {
        sdk.login()
        DriveKitDriverAchievement.getBadges(badgesListener)
        sdk.waitUntil { badgeAnswers.size == 1 }
        val (status, badges, newAcquired) = badgeAnswers[0]
        assertEquals(BadgeSyncStatus.NO_ERROR, status)
        // The unknown theme is dropped; each known theme key gets its category.
        assertEquals(
            mapOf(
                "badge_trip_number_theme" to BadgeCategory.GENERIC,
                "badge_safety_theme" to BadgeCategory.SAFETY,
                "badge_efficiency_urban_theme" to BadgeCategory.ECO_DRIVING,
                "badge_phone_call_theme" to BadgeCategory.CALL,
                "badge_phone_distraction_theme" to BadgeCategory.PHONE_DISTRACTION
            ),
            badges.associate { it.theme to it.category }
        )
        // The thresholds 10, 20 and 50 come from the trip-number badge in SEED.
        val tripNumber = badges.single { it.theme == "badge_trip_number_theme" }.badgeCharacteristics
        assertEquals(listOf(Level.BRONZE, Level.SILVER, Level.GOLD), tripNumber.map { it.level })
        assertEquals(listOf(10, 20, 50), tripNumber.map { it.threshold })
        assertEquals("progress_key", tripNumber[0].progress)
        // A level is acquired once its progress reaches the threshold: the 5 bronze levels only.
        assertEquals(5, newAcquired)
        // Progress against thresholds gives 5 bronze levels. Trip number: 12 against 10. Safety:
        // 20 against 20. Each of the three themes with threshold 1: 1 against 1. Total is 15
        // because 5 known badges have 3 levels each.
        assertStatistics(DriveKitDriverAchievement.getBadgeStatistics(), bronze = 5, silver = 0, gold = 0)

        // At 25, the trip-number badge reaches bronze 10 and silver 20 but not gold 50, so exactly
        // one more level is acquired.
        setTripNumberProgress(25.0)
        DriveKitDriverAchievement.getBadges(badgesListener)
        sdk.waitUntil { badgeAnswers.size == 2 }
        assertEquals(1, badgeAnswers[1].third)
        assertStatistics(DriveKitDriverAchievement.getBadgeStatistics(), bronze = 5, silver = 1, gold = 0)

        // Fewer acquired levels than before count as no new badge.
        setTripNumberProgress(0.0)
        // Progress 0 drops the trip-number bronze level as well, yet the reported new count is 0,
        // not negative.
        DriveKitDriverAchievement.getBadges(badgesListener)
        sdk.waitUntil { badgeAnswers.size == 3 }
        assertEquals(0, badgeAnswers[2].third)
        assertEquals(5, badgeAnswers[2].second.size)

        // Without stored statistics, they are computed from the cached badges.
        DriveKitSharedPreferencesUtils.remove("drivekit-badges-statistics", true)
        // The stored statistics still read bronze 5, but the recomputed value is 4. The cached
        // trip-number badge now has progress 0, which leaves the other four bronze levels.
        assertStatistics(DriveKitDriverAchievement.getBadgeStatistics(), bronze = 4, silver = 0, gold = 0)

        // A cache-only request answers before returning, and the cache still holds the 5 known
        // badges.
        DriveKitDriverAchievement.getBadges(badgesListener, SynchronizationType.CACHE)
        assertEquals(BadgeSyncStatus.CACHE_DATA_ONLY, badgeAnswers[3].first)
        assertEquals(5, badgeAnswers[3].second.size)
    }

    @Test
    fun rankingByTypePeriodGroupAndDepth() {
        sdk.login()
        // Two groups at once: each answer reaches the listener registered for its group.
        DriveKitDriverAchievement.getRanking(RankingType.SAFETY, rankingListener("all"), rankingDepth = 4)
        // "team" is passed positionally as the group name; the first request uses the default
        // group "All".
        DriveKitDriverAchievement.getRanking(RankingType.SAFETY, rankingListener("team"), "team")
        sdk.waitUntil { rankings.size == 2 }
        val (status, all) = rankings.getValue("all")
        assertEquals(RankingSyncStatus.NO_ERROR, status)
        // SEED ranks the user 3rd of 6 in "All" and 1st of 2 in "team".
        assertEquals(3, all.userPosition)
        // A depth of 4 keeps 4 of the 6 drivers, while `nbDriverRanked` still counts all 6;
        // nicknames come from the server's "pseudo" field.
        assertEquals(listOf("p1", "p2", "p3", "p4"), all.driversRanked.map { it.nickname })
        assertEquals(6, all.nbDriverRanked)
        // The first sync has no earlier position to report.
        assertNull(all.userPreviousPosition)
        assertEquals(1, rankings.getValue("team").second.userPosition)
        val query = sdk.server.requests().first { it.startsWith("GET /v2/drivekit/driver/ranking?") && "groupName=All" in it }
        // The request is passed as the message so a failure shows it. The default period is sent
        // as WEEK, and RankingType.SAFETY as "safety".
        listOf("rankingDepth=4", "rankingType=safety", "rankingPeriod=WEEK").forEach { assertTrue(query, it in query) }

        synchronized(sdk.server) {
            // The user's rank moves from 3 to 2, so the next sync should report position 2 with
            // previous position 3.
            sdk.server.array("rankings")[0].asJsonObject.getAsJsonObject("userRanked").addProperty("rank", 2)
        }
        // Clearing first makes `isNotEmpty` wait for the new answer instead of the old one.
        rankings.clear()
        DriveKitDriverAchievement.getRanking(RankingType.SAFETY, rankingListener("all"))
        sdk.waitUntil { rankings.isNotEmpty() }
        assertEquals(2, rankings.getValue("all").second.userPosition)
        assertEquals(3, rankings.getValue("all").second.userPreviousPosition)

        // ECO_DRIVING is sent as "efficiency" and MONTHLY as "MONTH". SEED holds only safety
        // rankings, so the answer is USER_NOT_RANKED.
        DriveKitDriverAchievement.getRanking(RankingType.ECO_DRIVING, rankingListener("eco"), rankingPeriod = RankingPeriod.MONTHLY)
        sdk.waitUntil { "eco" in rankings }
        assertEquals(RankingSyncStatus.USER_NOT_RANKED, rankings.getValue("eco").first)
        assertTrue(sdk.server.requests().any { "rankingType=efficiency" in it && "rankingPeriod=MONTH" in it })

        // The cache returns the last synced SAFETY ranking, at position 2.
        DriveKitDriverAchievement.getRanking(RankingType.SAFETY, rankingListener("cache"), synchronizationType = SynchronizationType.CACHE)
        assertEquals(RankingSyncStatus.CACHE_DATA_ONLY to 2, rankings.getValue("cache").let { it.first to it.second.userPosition })
        // SPEEDING was never synced, so a cache-only request calls back nothing at all.
        DriveKitDriverAchievement.getRanking(RankingType.SPEEDING, rankingListener("none"), synchronizationType = SynchronizationType.CACHE)
        assertTrue("none" !in rankings)
    }

    @Test
    fun resetAndChangedUserClearTheModule() {
        sdk.login()
        DriveKitDriverAchievement.getStreaks(streaksListener)
        DriveKitDriverAchievement.getBadges(badgesListener)
        DriveKitDriverAchievement.getRanking(RankingType.SAFETY, rankingListener("all"))
        sdk.waitUntil { streakAnswers.size == 1 && badgeAnswers.size == 1 && rankings.size == 1 }

        // A streak request still in flight when DriveKit is reset is dropped with its callback.
        DriveKitDriverAchievement.getStreaks(streaksListener)
        DriveKit.reset()
        // Clearing stored streaks, badges and rankings completes asynchronously, hence the wait on
        // the stored row count.
        sdk.waitUntil { storedCount() == 0 }
        // Reset also removes the stored badge statistics preference.
        assertTrue(!DriveKitSharedPreferencesUtils.contains("drivekit-badges-statistics"))

        sdk.login()
        DriveKitDriverAchievement.getStreaks(streaksListener)
        DriveKitDriverAchievement.getBadges(badgesListener)
        // Index 1 holds the post-login answer only because the request dropped by the reset never
        // called back.
        sdk.waitUntil { streakAnswers.size == 2 && badgeAnswers.size == 2 }
        assertEquals(StreakSyncStatus.NO_ERROR, streakAnswers[1].first)
        // The badge cache was cleared, so the same 5 bronze levels count as newly acquired again.
        assertEquals(5, badgeAnswers[1].third)

        DriveKit.setUserId("another-user")
        // Changing the user id also empties all three tables.
        sdk.waitUntil { storedCount() == 0 }
    }

    @Test
    @Config(application = OldStatisticsApp::class)
    fun migrationRecomputesStatisticsStoredByAnEarlierVersion() {
        // The app start ran the module's initializer: the statistics come from the (empty) badge
        // table now, not from the earlier version's preference.
        assertEquals(1, DriveKitSharedPreferencesUtils.getInt("drivekit-driver-achievement-internal-version", 0))
        // The old preference claimed 7 acquired levels. The recomputed statistics instead come
        // from the empty badge table, so every count is 0, including total.
        assertStatistics(DriveKitDriverAchievement.getBadgeStatistics(), bronze = 0, silver = 0, gold = 0, total = 0)
    }

    /**
     * Writes statistics in the earlier version's preference form before the application finishes
     * starting, so the module's initializer finds them.
     */
    class OldStatisticsApp : SdkTestSupport.App() {
        override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // `commit()` writes synchronously, so the value is stored before startup continues.
            base.getSharedPreferences("DriveKitPreferences", Context.MODE_PRIVATE).edit().putString(
                "drivekit-badges-statistics", Gson().toJson(DKBadgeStatisticsData(7, 0, 0, 0, 0, 0, 7, 0, 0))
            ).commit()
        }
    }

    /**
     * The row count across the streak, badge and ranking tables; 0 means the module's data is
     * cleared.
     */
    private fun storedCount() = DbAchievementAccess.findAllStreaks().size + DbAchievementAccess.findAllBadges().size +
        DbAchievementAccess.rankingQuery().noFilter().query().execute().size

    /**
     * `badges[0]` is the trip-number badge in SEED; every one of its levels gets the same
     * progress, as in the seed.
     */
    private fun setTripNumberProgress(progress: Double) = synchronized(sdk.server) {
        sdk.server.array("badges")[0].asJsonObject.getAsJsonArray("levels").forEach {
            (it as JsonObject).addProperty("progressValue", progress)
        }
    }

    /**
     * Builds the expected values from the level counts. Acquired is their sum and remaining is
     * total minus acquired; total defaults to 15.
     */
    private fun assertStatistics(
        statistics: com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatistics,
        bronze: Int, silver: Int, gold: Int, total: Int = 15
    ) {
        assertEquals(
            listOf(bronze + silver + gold, bronze, silver, gold, total - bronze - silver - gold, total),
            with(statistics) { listOf(acquired, acquiredBronze, acquiredSilver, acquiredGold, remaining, total) }
        )
        // Each badge has one gold level, so the gold total is a third of all levels, for example
        // 15 / 3 = 5.
        assertEquals(total / 3, statistics.totalGold)
    }

    companion object {
        private fun level(progress: Double, threshold: Int) = """{"nameKey": "name_key", "iconKey": "icon_key",
            "defaultIconKey": "default_icon_key", "descriptionKey": "description_key", "progressKey": "progress_key",
            "progressValue": $progress, "congratsKey": "congrats_key", "threshold": $threshold}"""

        /**
         * One level per threshold, all sharing one progress value; for example, `badge(t, 12.0,
         * 10, 20, 50)` gives three levels at progress 12.
         */
        private fun badge(theme: String, progress: Double, vararg thresholds: Int) =
            """{"themeKey": "$theme", "levels": [${thresholds.joinToString { level(progress, it) }}]}"""

        private fun result(trips: Int) = """{"distance": 120.5, "duration": 7200, "startDate": "2024-01-01T08:00:00.000+0000",
            "endDate": "2024-01-20T18:00:00.000+0000", "tripNumber": $trips}"""

        /**
         * Driver n is named "pn", with score 10 - n; for example, rank 3 gives "p3" with score 7.
         */
        private fun driver(rank: Int) = """{"userId": "u$rank", "pseudo": "p$rank", "rank": $rank, "score": ${10 - rank}, "distance": 50}"""

        /**
         * Lists drivers ranked 1 to `drivers`, so the user's entry is also one of them.
         */
        private fun ranking(group: String, rank: Int, drivers: Int) = """{"rankingType": "safety", "rankingPeriod": "WEEK",
            "groupName": "$group", "userRanked": ${driver(rank)}, "nbDriverRanked": $drivers,
            "driversRanked": [${(1..drivers).joinToString { driver(it) }}]}"""

        /**
         * Six badges: five known themes and one unknown theme, which the module drops.
         */
        private val SEED = """{
            "streaks": [{"theme": "SAFETY", "best": ${result(14)}, "current": ${result(5)}},
                        {"theme": "CALL", "best": ${result(3)}, "current": ${result(1)}}],
            "badges": [${badge("badge_trip_number_theme", 12.0, 10, 20, 50)},
                       ${badge("badge_safety_theme", 20.0, 20, 40, 60)},
                       ${badge("badge_efficiency_urban_theme", 1.0, 1, 2, 3)},
                       ${badge("badge_phone_call_theme", 1.0, 1, 2, 3)},
                       ${badge("badge_unknown_theme", 9.0, 1, 2, 3)},
                       ${badge("badge_phone_distraction_theme", 1.0, 1, 2, 3)}],
            "rankings": [${ranking("All", 3, 6)}, ${ranking("team", 1, 2)}]
        }"""
    }
}
