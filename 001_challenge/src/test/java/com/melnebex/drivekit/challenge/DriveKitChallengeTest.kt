/*
 * Tests the challenge module against a stub server seeded from SEED: listing challenges, loading
 * one challenge's detail with its trips, joining a challenge, and clearing everything on reset or
 * a changed user. Every listener appends its answer to a list owned by the test. The sync helpers
 * note the list size before calling and wait until it grows, so each helper returns the answer to
 * its own call. changeChallenge edits the seeded JSON between syncs, so the next sync sees the new
 * data. Each test logs in first.
 */
package com.melnebex.drivekit.challenge

import com.google.gson.JsonObject
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.databaseutils.entity.Challenge
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.dbchallengeaccess.DbChallengeAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriveKitChallengeTest {
    /**
     * The rule seeds the stub server with SEED and supplies login, waitUntil and the server the
     * tests inspect.
     */
    @get:Rule
    val sdk = SdkTestSupport(SEED)

    /**
     * Answers of getChallenges in arrival order, tagged with the caller's name so a test can tell
     * which call was answered and in what order.
     */
    private val lists = mutableListOf<Triple<String, ChallengesSyncStatus, List<Challenge>>>()
    /**
     * Every getChallengeDetail answer, in arrival order, with the status, the detail or null, and
     * the trips.
     */
    private val details = mutableListOf<Triple<ChallengeDetailSyncStatus, ChallengeDetail?, List<Trip>>>()
    private val joins = mutableListOf<JoinChallengeSyncStatus>()
    private val detailListener = object : ChallengeDetailQueryListener {
        override fun onResponse(challengeDetailSyncStatus: ChallengeDetailSyncStatus, challengeDetail: ChallengeDetail?, trips: List<Trip>) {
            details += Triple(challengeDetailSyncStatus, challengeDetail, trips)
        }
    }
    private val joinListener = object : JoinChallengeQueryListener {
        override fun onResponse(joinChallengeSyncStatus: JoinChallengeSyncStatus) {
            joins += joinChallengeSyncStatus
        }
    }

    /**
     * A new listener per call, so the caller's name travels with the answer it gets.
     */
    private fun listListener(caller: String) = object : ChallengesQueryListener {
        override fun onResponse(challengesSyncStatus: ChallengesSyncStatus, challenges: List<Challenge>) {
            lists += Triple(caller, challengesSyncStatus, challenges)
        }
    }

    /**
     * Reading the size before the call means the wait ends on this call's answer and not on an
     * earlier one; the helper fails the test unless that answer is SUCCESS.
     */
    private fun syncList(): List<Challenge> {
        val answers = lists.size
        DriveKitChallenge.getChallenges(listListener("sync"))
        sdk.waitUntil { lists.size > answers }
        assertEquals(ChallengesSyncStatus.SUCCESS, lists.last().second)
        return lists.last().third
    }

    /**
     * Unlike syncList, this helper returns the answer whatever its status, so callers can assert
     * CHALLENGE_NOT_FOUND too.
     */
    private fun syncDetail(challengeId: String): Triple<ChallengeDetailSyncStatus, ChallengeDetail?, List<Trip>> {
        val answers = details.size
        DriveKitChallenge.getChallengeDetail(challengeId, detailListener)
        sdk.waitUntil { details.size > answers }
        return details.last()
    }

    /**
     * Holds sdk.server's monitor while editing the seeded challenge in place; the !! fails the
     * test when the id isn't seeded.
     */
    private fun changeChallenge(id: String, change: JsonObject.() -> Unit) = synchronized(sdk.server) {
        sdk.server.find("challenges", "id", id)!!.change()
    }

    @Test
    fun challengesFromServerSinceLastUpdateWithListenersAndCache() {
        sdk.login()
        var updates = 0
        DriveKitChallenge.addListener(object : DriveKitChallengeListener {
            override fun challengesUpdated() {
                updates++
            }
        })
        DriveKitChallenge.getChallenges(listListener("first"))
        // While the first sync runs, a caller gets the cache at once and waits for the result.
        DriveKitChallenge.getChallenges(listListener("second"))
        // The second call is answered at once, before the first call's sync ends, so it sits at
        // index 0.
        assertEquals("second" to ChallengesSyncStatus.SYNC_ALREADY_IN_PROGRESS, lists[0].let { it.first to it.second })
        sdk.waitUntil { lists.size == 2 }
        // When the sync ends, index 1 holds the second caller's SUCCESS; the test waits for
        // exactly two answers.
        val (caller, status, challenges) = lists[1]
        assertEquals("second" to ChallengesSyncStatus.SUCCESS, caller to status)
        // c3 is ARCHIVED in SEED and is left out; c2, whose startDate is a month after c1's, comes
        // first.
        assertEquals(listOf("c2", "c1"), challenges.map { it.challengeId })
        assertEquals(listOf(false, true), challenges.map { it.conditionsFilled })
        // One successful sync told the added listener once.
        assertEquals(1, updates)

        // A CACHE read answers before returning, so lists[2] is read without waiting.
        DriveKitChallenge.getChallenges(listListener("cache"), SynchronizationType.CACHE)
        assertEquals(ChallengesSyncStatus.CACHE_DATA_ONLY, lists[2].second)
        assertEquals(2, lists[2].third.size)

        // The next sync asks for what changed since the last one: c2's new title isn't sent.
        changeChallenge("c2") { addProperty("title", "Renamed") }
        // Only c1's updatedAt is moved a minute ahead, so only c1 counts as changed since the last
        // sync; c2 keeps "Eco month" locally.
        changeChallenge("c1") { addProperty("title", "Updated"); addProperty("updatedAt", System.currentTimeMillis() + 60_000) }
        assertEquals(listOf("Eco month", "Updated"), syncList().map { it.title })
        // The second successful sync raised the count to 2.
        assertEquals(2, updates)

        // An archived challenge drops its detail.
        assertEquals(ChallengeDetailSyncStatus.SUCCESS, syncDetail("c1").first)
        // 120_000 puts this change after the previous one at 60_000, so it again counts as changed
        // since the last sync.
        changeChallenge("c1") { addProperty("status", "ARCHIVED"); addProperty("updatedAt", System.currentTimeMillis() + 120_000) }
        syncList()
        assertNull(DbChallengeAccess.findChallengeDetailById("c1"))

        // A status this SDK doesn't know is skipped, and the sync still succeeds.
        changeChallenge("c2") { addProperty("status", "SUSPENDED"); addProperty("updatedAt", System.currentTimeMillis() + 180_000) }
        // syncList asserts SUCCESS itself; that is the whole check for the unknown status.
        syncList()
    }

    @Test
    fun challengeDetailWithItsTrips() {
        sdk.login()
        // Trips end at 1, 2 and 3 seconds; "other" isn't among c1's itinIds in SEED.
        DriveKit.driveKitDatabase.insert(listOf(trip("t1", 1_000), trip("t2", 2_000), trip("other", 3_000)))
        DriveKitChallenge.getChallengeDetail("c1", detailListener)
        DriveKitChallenge.getChallengeDetail("c1", detailListener)
        // The second call, made while the first still runs, gets no detail and no trips.
        assertEquals(Triple(ChallengeDetailSyncStatus.SYNC_ALREADY_IN_PROGRESS, null, emptyList<Trip>()), details[0])
        sdk.waitUntil { details.size == 2 }
        val (status, detail, trips) = details[1]
        assertEquals(ChallengeDetailSyncStatus.SUCCESS, status)
        // t2 ends later than t1 and comes first; "other" is left out because c1 doesn't list it.
        assertEquals(listOf("t2", "t1"), trips.map { it.itinId })
        // Index 1 is where "me" sits in driversRanked, after "a".
        assertEquals(1, detail!!.userIndex)
        assertEquals(listOf("a", "me"), detail.driversRanked!!.map { it.pseudo })
        assertEquals(3, detail.driverStats.numberTrip)
        assertFalse(detail.conditionsFilled)
        // isRegistered comes from c1's detail, seeded with registered true, although its list
        // entry says false.
        assertTrue(detail.isRegistered)

        // c9 is not seeded, so no detail and no trips come back.
        assertEquals(Triple(ChallengeDetailSyncStatus.CHALLENGE_NOT_FOUND, null, emptyList<Trip>()), syncDetail("c9"))

        // Answered from the cache before returning, still with c1's two trips.
        DriveKitChallenge.getChallengeDetail("c1", detailListener, SynchronizationType.CACHE)
        assertEquals(ChallengeDetailSyncStatus.CACHE_DATA_ONLY to 2, details.last().let { it.first to it.third.size })
        // c2's detail was never fetched in this test, so the cache has none.
        DriveKitChallenge.getChallengeDetail("c2", detailListener, SynchronizationType.CACHE)
        assertEquals(ChallengeDetailSyncStatus.CHALLENGE_NOT_FOUND, details.last().first)
    }

    @Test
    fun joinChallenge() {
        sdk.login()
        // The list and c2's detail are synced first, so local rows exist for the join to update.
        syncList()
        syncDetail("c2")
        DriveKitChallenge.joinChallenge("c2", joinListener)
        sdk.waitUntil { joins.size == 1 }
        assertEquals(JoinChallengeSyncStatus.JOIN_SUCCESS, joins[0])
        assertTrue(DbChallengeAccess.findChallengeById("c2")!!.isRegistered)
        // Joining resets the stored driver stats to zero, although SEED gave 3 trips and 42.0.
        assertEquals(0 to 0.0, DbChallengeAccess.findChallengeDetailById("c2")!!.driverStats.let { it.numberTrip to it.distance })
        // The stub server's record was changed too, so the join reached it.
        assertTrue(sdk.server.find("challenges", "id", "c2")!!.get("registered").asBoolean)

        // A second join of c2 and a join of the unseeded c9 are each awaited before the next call.
        DriveKitChallenge.joinChallenge("c2", joinListener)
        sdk.waitUntil { joins.size == 2 }
        DriveKitChallenge.joinChallenge("c9", joinListener)
        sdk.waitUntil { joins.size == 3 }
        assertEquals(listOf(JoinChallengeSyncStatus.ALREADY_JOINED, JoinChallengeSyncStatus.CHALLENGE_NOT_FOUND), joins.drop(1))
    }

    @Test
    fun resetAndChangedUserClearTheModule() {
        sdk.login()
        syncList()
        syncDetail("c1")
        // A list sync still in flight when DriveKit is reset is dropped with its caller.
        DriveKitChallenge.getChallenges(listListener("dropped"))
        DriveKit.reset()
        sdk.waitUntil { DbChallengeAccess.findAllChallenges().isEmpty() && DbChallengeAccess.findChallengeDetailById("c1") == null }
        // The last update key is gone, so the next list sync starts from nothing.
        assertFalse(DriveKitSharedPreferencesUtils.contains("drivekit-challenge-sync-list-last-update"))

        sdk.login()
        // A full sync brings back both non-archived challenges.
        assertEquals(2, syncList().size)
        DriveKit.setUserId("another-user")
        sdk.waitUntil { DbChallengeAccess.findAllChallenges().isEmpty() }
        // Checked last, so an answer arriving late for the dropped caller would also fail the
        // test.
        assertTrue(lists.none { it.first == "dropped" })
    }

    companion object {
        /**
         * A trip with only its itinId and end date set, in milliseconds since the epoch.
         */
        private fun trip(itinId: String, endDate: Long) = DBTrip(itinId).apply { this.endDate = Date(endDate) }

        /**
         * Challenge JSON as the stub server returns it; only id, title, status, startDate,
         * conditionsFilled and rank vary.
         */
        private fun challenge(id: String, title: String, status: String, start: String, conditionsFilled: Boolean, rank: Int) =
            """{"id": "$id", "title": "$title", "description": "d", "startDate": "$start", "endDate": "2030-01-01T00:00:00.000+0000",
            "conditions": {"nbTrip": 3}, "themeCode": 1, "iconCode": 2, "type": 1, "registered": false,
            "conditionsFilled": $conditionsFilled, "driverConditions": {}, "groups": [{"id": "g", "label": "G"}],
            "status": "$status", "nbDriverRegistered": 4, "nbDriverRanked": 2, "rank": $rank}"""

        /**
         * One ranked driver entry.
         */
        private fun ranked(pseudo: String, rank: Int) =
            """{"pseudo": "$pseudo", "rank": $rank, "score": 8.0, "previousRank": 3, "distance": 42.0}"""

        /**
         * Detail JSON; itinIds lists the trips that belong to the challenge.
         */
        private fun detail(registered: Boolean, vararg itinIds: String) = """{
            "driverStats": {"rank": 2, "numberTrip": 3, "distance": 42.0, "duration": 3600, "score": 8.1},
            "driverRanking": {"userRanked": ${ranked("me", 2)}, "driversRanked": [${ranked("a", 1)}, ${ranked("me", 2)}],
                "nbDriverRanked": 2, "nbDriverRegistered": 4, "registered": $registered, "conditionsFilled": false},
            "challengeStats": {"numberDriver": 4, "numberTrip": 9, "distance": 300.0, "duration": 9000, "score": 7.0,
                "minScore": 5.0, "maxScore": 9.0},
            "itinIds": [${itinIds.joinToString { "\"$it\"" }}]}"""

        /**
         * Three challenges, but details only for c1 and c2, so c3 and c9 have none.
         */
        private val SEED = """{
            "challenges": [${challenge("c1", "Safety week", "PENDING", "2024-02-01T00:00:00.000+0000", true, 0)},
                           ${challenge("c2", "Eco month", "SCHEDULED", "2024-03-01T00:00:00.000+0000", false, 2)},
                           ${challenge("c3", "Old one", "ARCHIVED", "2023-01-01T00:00:00.000+0000", true, 1)}],
            "challengeDetails": {"c1": ${detail(true, "t1", "t2")}, "c2": ${detail(false)}}
        }"""
    }
}
