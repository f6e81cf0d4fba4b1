/*
 * Runs the database end to end under Robolectric: rows are written with insert, read back through
 * the query builder chain (a where or noFilter, optional orderBy, then query, queryOne or
 * countQuery, then an execute call), updated or replaced, and removed by delete or by the suspend
 * clear functions called inside runBlocking. Each test works on one area: trips with their child
 * rows, vehicles with odometers, streaks, badges and rankings, challenges, coaching messages,
 * groups, and finally the upgrade of a version-1 file. The assertions check column conversions
 * (dates, enums, maps, lists) as well as row counts and ordering.
 */
package com.melnebex.drivekit.databaseutils

import android.database.sqlite.SQLiteDatabase
import com.melnebex.drivekit.databaseutils.Query.Direction.ASCENDING
import com.melnebex.drivekit.databaseutils.Query.Direction.DESCENDING
import com.melnebex.drivekit.databaseutils.entity.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The database as core builds it, on the application context. */
@RunWith(RobolectricTestRunner::class)
class DriveKitDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so nothing opens the database file until a test first touches db; the migration test
     * depends on this to write its version-1 file first.
     */
    private val db by lazy { DriveKitDatabase(context) }

    /**
     * Builds a trip whose end date is the given milliseconds, so the ordering and range checks
     * below can reason about plain numbers.
     */
    private fun trip(id: String, end: Long) = DBTrip(id).apply {
        endDate = Date(end); metaData = mapOf("source" to "test")
        tripStatistics = TripStatistics(600.0, 500.0, 100.0, 83.0, 17.0, 5000.0, 30.0, 2, true, 1, false)
        occupantInfo = OccupantInfo(OccupantRole.PASSENGER, 80)
    }

    @Test
    fun tripIsSavedReadThroughTheQueryBuilderAndDeletedWithItsRelations() {
        // End dates are t1 = 1000, t3 = 2000 and t2 = 3000; insertion order differs from date
        // order on purpose.
        db.insert(listOf(trip("t1", 1000), trip("t2", 3000), trip("t3", 2000)))
        // The second advice has every nullable column null, so reading it back also checks null
        // handling.
        db.insert(listOf(TripAdvice("a", "t1", "title", "msg", "m", "SAFETY"), TripAdvice("b", "t1", null, null, null, null)))
        db.insert(listOf(FuelEstimationDrivingContext("t1", 1, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0)))
        db.insert(listOf(SafetyContext("t1", 1, 1.0, 2.0, 1, 2, 3, 0, 0, 0, 9.5)))
        db.insert(listOf(EcoDrivingContext("t1", 1, 1.0, 2.0, 7.0, 1.0, 0.5, -1.0)))
        db.insert(listOf(SafetyEvent("t1", 50.0, 2.0, 1, 12.0, 2.35, 1, 48.85, 90.0, 35.0, 100.0)))
        db.insert(listOf(Call("t1", 1.0, 2.0, 60, 10, 500, 10, CallType.INCOMING, AudioSystem.A2DP, null, null, "car", 1, true)))
        db.insert(listOf(SpeedLimitContext("t1", 50, 1000, 60, 100, 10, 8.0)))
        db.insert(listOf(AdvancedEnergyEstimation("t1", 1, 1.0, 2.0, 3.0, 2.5, 30.0, 25.0)))
        db.insert(listOf(Route("t1").apply { latitude = listOf(48.85, 48.86); callIndex = listOf(1) }))

        // executeOneTrip returns the trip together with its child rows, which are matched to it
        // through the "t1" key given to each of them above.
        val t1 = db.tripsQuery().whereEqualTo("itinId", "t1").queryOne().executeOneTrip()!!
        assertEquals(listOf("a", "b"), t1.tripAdvices.map { it.id })
        assertEquals(listOf(1, 1, 1), listOf(t1.fuelEstimationDrivingContexts.size, t1.safetyContexts.size, t1.ecoDrivingContexts.size))
        assertEquals(listOf(1, 1, 1, 1), listOf(t1.safetyEvents!!.size, t1.calls!!.size, t1.speedLimitContexts!!.size, t1.advancedEnergyEstimations!!.size))
        assertEquals(OccupantRole.PASSENGER, t1.trip.occupantInfo!!.role)
        assertEquals(mapOf("source" to "test"), t1.trip.metaData)
        assertEquals(5000.0, t1.toTrip().tripStatistics!!.distance, 0.0)
        // Passes only if the values given to Call above read back as a forbidden call.
        assertTrue(t1.calls!![0].isForbidden)
        assertEquals(listOf(48.85, 48.86), db.routeQuery().whereEqualTo("itinId", "t1").queryOne().executeOne()!!.latitude)

        // Of t1 (1000) and t3 (2000), descending end date puts t3 first, and limit(1) keeps only
        // that row.
        val latest = db.tripsQuery().whereIn("itinId", listOf("t1", "t3")).orderBy("endDate", DESCENDING).query().limit(1).executeTrips()
        assertEquals(listOf("t3"), latest.map { it.trip.itinId })
        // Ascending end date: t1 at 1000, t3 at 2000, t2 at 3000.
        assertEquals(listOf("t1", "t3", "t2"), db.tripsQuery().noFilter().orderBy("endDate", ASCENDING).query().execute().map { it.itinId })
        // Only t2 (3000) and t3 (2000) end after 1500.
        assertEquals(2, db.tripsQuery().whereGreaterThan("endDate", 1500).countQuery().execute())

        // Changes the loaded entity itself and writes it back, so the update is matched on itinId.
        db.update(t1.trip.apply { departureCity = "Paris" })
        assertEquals("Paris", db.tripsQuery().whereEqualTo("itinId", "t1").queryOne().executeOne()!!.departureCity)

        // as DbTripAccess deletes trips by itinId: the trip rows of a list, their relations by cascade
        db.delete(db.tripsQuery().whereIn("itinId", listOf("t1", "t2")).query().execute())
        // Routes are deleted through their own query; the route count check below relies on this
        // call.
        db.delete(db.routeQuery().noFilter().query().execute())
        assertEquals(listOf("t3"), db.tripsQuery().noFilter().query().execute().map { it.itinId })
        // Both advices belonged to t1, so none should remain once t1 is gone.
        assertEquals(0, db.tripAdvicesQuery().noFilter().countQuery().execute())
        assertEquals(0, db.routeQuery().noFilter().countQuery().execute())
        // Reinserting t1 under the same key shows the earlier child rows are really gone: any left
        // over would attach to it again through itinId.
        db.insert(trip("t1", 1000))
        val again = db.tripsQuery().whereEqualTo("itinId", "t1").queryOne().executeOneTrip()!!
        assertEquals(0, again.safetyEvents!!.size + again.calls!!.size + again.speedLimitContexts!!.size +
                again.advancedEnergyEstimations!!.size + again.safetyContexts.size + again.ecoDrivingContexts.size +
                again.fuelEstimationDrivingContexts.size)
    }

    @Test
    fun vehicleIsSavedWithItsOdometerAndHistories() {
        db.insert(listOf(Vehicle("v1").apply { name = "Clio"; detectionMode = DetectionMode.BEACON }, Vehicle("v2")))
        // updateDate is written as a Long by dateToTimestamp and turned back into a Date by
        // fromTimestamp, so Date(5000) must come back equal.
        db.insert(VehicleOdometer("v1").apply { distance = 12000.0; updateDate = Date(5000) })
        // Histories 1, 2 and 3 get distances 100, 200 and 300.
        db.insert((1..3).map { VehicleOdometerHistory("v1", it).apply { distance = it * 100.0 } })

        assertEquals(DetectionMode.BEACON, db.vehicleQuery().whereEqualTo("vehicleId", "v1").queryOne().executeOne()!!.detectionMode)
        assertEquals(Date(5000), db.vehicleOdometerQuery().whereEqualTo("vehicleId", "v1").queryOne().executeOne()!!.updateDate)
        val histories = db.vehicleOdometerHistoriesQuery().whereEqualTo("vehicleId", "v1").orderBy("historyId", DESCENDING).query().execute()
        // Descending historyId puts 3 first, so the distances read 300, 200, 100.
        assertEquals(listOf(300.0, 200.0, 100.0), histories.map { it.distance })

        // The first two of the descending list are histories 3 and 2, leaving only 1.
        db.delete(histories.take(2))
        // A freshly built Vehicle("v2") is enough, because a delete is matched on the primary key
        // alone.
        db.delete(listOf(Vehicle("v2")))
        assertEquals(listOf(1), db.vehicleOdometerHistoriesQuery().noFilter().query().execute().map { it.historyId })
        assertEquals(listOf("v1"), db.vehicleQuery().noFilter().query().execute().map { it.vehicleId })
        // v1 still has an odometer and one history at this point, and the check below expects all
        // three tables to be emptied.
        runBlocking { db.deleteAllVehiclesKtx() }
        assertEquals(listOf(0, 0, 0), listOf(db.vehicleQuery(), db.vehicleOdometerQuery(), db.vehicleOdometerHistoriesQuery())
            .map { it.noFilter().countQuery().execute() })
    }

    @Test
    fun streaksBadgesAndRankingsAreSavedFoundAndCleared() {
        val result = StreakResult(10.0, 20.0, Date(1000), Date(2000), 3)
        // Only the SAFETY streak gets a second result with tripNumber 1, which the check below
        // reads back as current.
        db.insert(listOf(Streak(StreakTheme.SAFETY, result, result.copy(tripNumber = 1)), Streak(StreakTheme.CALL, result, result)))
        val level = BadgeCharacteristics(Level.GOLD, "n", "i", "d", "desc", "p", 0.5, "c", 10)
        db.insert(listOf(Badge("safety", listOf(level), BadgeCategory.SAFETY)))
        val drivers = listOf(DriverRanked("u1", null, 1, 9.5, 100.0))
        db.insert(listOf(Ranking(RankingType.ECO_DRIVING, "week", "g", 1, drivers, 1, null)))

        // The theme column is compared with the enum's name, so it is stored as text.
        assertEquals(1, db.streakQuery().whereEqualTo("theme", StreakTheme.SAFETY.name).queryOne().executeOne()!!.current.tripNumber)
        assertEquals(listOf(level), db.badgeQuery().whereEqualTo("theme", "safety").queryOne().executeOne()!!.badgeCharacteristics)
        // and() joins the two conditions, so the ranking must match both type and period.
        val ranking = db.rankingQuery().whereEqualTo("rankingType", RankingType.ECO_DRIVING.name).and()
            .whereEqualTo("rankingPeriod", "week").queryOne().executeOne()!!
        assertEquals(drivers, ranking.driversRanked)
        // The nullable column reads back as null instead of a default number.
        assertNull(ranking.userPreviousPosition)

        runBlocking { db.deleteStreaksKtx(); db.deleteAllBadgesKtx(); db.deleteAllRankingsKtx() }
        assertEquals(listOf(0, 0, 0), listOf(db.streakQuery().noFilter().countQuery().execute(),
            db.badgeQuery().noFilter().countQuery().execute(), db.rankingQuery().noFilter().countQuery().execute()))
    }

    @Test
    fun challengesAndTheirDetailsAreSavedFoundAndCleared() {
        // Each challenge ends 10 ms after it starts; only the id and the start time differ between
        // the two.
        fun challenge(id: String, start: Long) = Challenge(id, "t", "d", null, Date(start), Date(start + 10), mapOf("distance" to "3"),
            null, 101, 2, 1, false, true, mapOf(), listOf(ChallengeGroup("g", "label")), null, null, ChallengeStatus.PENDING, 5, 4, 2)
        db.insert(listOf(challenge("c1", 1000), challenge("c2", 2000)))
        db.insert(ChallengeDetail("c1", ChallengeDriverStats(2, 3, 10.0, 20.0, 8.0), ChallengeStats(5, 9, 1.0, 2.0, 7.0, 1.0, 9.0),
            listOf(ChallengeDriverRanked(null, 1, 9.0, 2, 10.0)), 0, 5, 4, true, true, listOf("t1", "t2")))

        // Descending start date puts c2 (2000) before c1 (1000).
        val all = db.challengeQuery().noFilter().orderBy("startDate", DESCENDING).query().execute()
        assertEquals(listOf("c2", "c1"), all.map { it.challengeId })
        assertEquals(listOf(ChallengeGroup("g", "label")), all[0].groups)
        // Inserting a row whose challengeId already exists has to replace it, or the next check
        // fails.
        db.insert(all[1].apply { isRegistered = true })
        assertTrue(db.challengeQuery().whereEqualTo("challengeId", "c1").queryOne().executeOne()!!.isRegistered)
        val detail = db.challengeDetailQuery().whereEqualTo("challengeId", "c1").queryOne().executeOne()!!
        assertEquals(listOf("t1", "t2"), detail.itinIds)
        assertEquals(ChallengeStats(5, 9, 1.0, 2.0, 7.0, 1.0, 9.0), detail.challengeStats)

        // Clears the challenge list only; the detail row stays, as the count of 1 below shows.
        runBlocking { db.deleteChallengeListKtx() }
        assertEquals(0, db.challengeQuery().noFilter().countQuery().execute())
        assertEquals(1, db.challengeDetailQuery().noFilter().countQuery().execute())
        // This clear also removes the detail row.
        runBlocking { db.deleteAllChallengesKtx() }
        assertEquals(0, db.challengeDetailQuery().noFilter().countQuery().execute())
    }

    @Test
    fun coachingMessagesAreSavedFoundAndCleared() {
        // The date comes from the id length, so "m1" gets 2000 ms and "m22" gets 3000 ms.
        fun message(id: String, type: DKCoachingType, report: DKReportType?) = CoachingMessage(id, null, "text", Date(id.length * 1000L),
            null, null, false, "Ann", "Lee", type, DKCoachingTheme.WEEKLY, report)
        db.insert(listOf(message("m1", DKCoachingType.TIPS, null), message("m22", DKCoachingType.REPORT_AND_ADVICE, DKReportType.ECO_DRIVING)))

        // The type column is compared with the enum's type value, not with its name.
        val reports = db.coachingMessageQuery().whereEqualTo("type", DKCoachingType.REPORT_AND_ADVICE.type).query().execute()
        assertEquals(listOf("m22"), reports.map { it.messageId })
        assertEquals(DKReportType.ECO_DRIVING, reports[0].reportType)
        assertEquals(DKCoachingTheme.WEEKLY, reports[0].theme)
        // Writing the loaded message again with read = true replaces the stored row.
        db.insert(reports[0].apply { read = true })
        assertTrue(db.coachingMessageQuery().whereEqualTo("messageId", "m22").queryOne().executeOne()!!.read)

        db.delete(db.coachingMessageQuery().whereEqualTo("messageId", "m1").query().execute())
        assertEquals(1, db.coachingMessageQuery().noFilter().countQuery().execute())
        runBlocking { db.deleteAllCoachingMessagesKtx() }
        assertEquals(0, db.coachingMessageQuery().noFilter().countQuery().execute())
    }

    @Test
    fun groupsAreSavedFoundByJoinedAndCleared() {
        db.insert(listOf(DKGroup("g1", "One", Date(1), null, true), DKGroup("g2", "Two", Date(2), "d", false), DKGroup("g3", "Three", Date(3), null, true)))

        // joined is stored as 1 or 0, so 1 selects g1 and g3.
        assertEquals(listOf("g1", "g3"), db.groupQuery().whereEqualTo("joined", 1).query().execute().map { it.groupId })
        assertEquals("Two", db.groupQuery().whereEqualTo("joined", 0).queryOne().executeOne()!!.label)
        // Deleting g1 and g2 by id leaves g3, which is still joined.
        db.delete(db.groupQuery().whereIn("groupId", listOf("g1", "g2")).query().execute())
        assertEquals(listOf("g3"), db.groupQuery().noFilter().query().execute().map { it.groupId })
        runBlocking { db.deleteAllGroupsKtx() }
        assertEquals(0, db.groupQuery().noFilter().countQuery().execute())
    }

    @Test
    fun databaseOfVersionOneIsMigratedToSeventeenAndKeepsItsRoutes() {
        // Uses the file name the database opens, and creates the directory so the raw SQLite call
        // can write the file.
        val file = context.getDatabasePath("driveKit.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE Route (itinId TEXT NOT NULL, latitude TEXT NOT NULL, longitude TEXT NOT NULL, screenLockedIndex TEXT, screenLockedTime TEXT, screenStatus TEXT, PRIMARY KEY(itinId))")
            execSQL("CREATE TABLE Trip (itinId TEXT NOT NULL, endDate INTEGER NOT NULL, PRIMARY KEY(itinId))")
            execSQL("INSERT INTO Route VALUES ('old', '[1.5]', '[2.5]', NULL, NULL, NULL)")
            // The columns have no declared types, just as this version-1 table is written here.
            execSQL("CREATE TABLE Vehicle (vehicleId, name, brand, model, version, year, typeIndex, engineIndex, power, mass, consumption, autoGearboxNumber, engineDisplacement, gearboxIndex, dqIndex, frontTireSize, rearTireSize, length, width, height, engineCylinderNb, driveWheels, detectionMode, liteConfig, Beacon_code, Beacon_major, Beacon_minor, Beacon_proximityUuid, Bluetooth_macAddress, Bluetooth_name)")
            execSQL("INSERT INTO Vehicle (vehicleId, name, typeIndex, engineIndex, power, mass, consumption, autoGearboxNumber, engineDisplacement, gearboxIndex, engineCylinderNb, driveWheels, detectionMode, liteConfig) VALUES ('car', 'Clio', 1, 1, 90, 1200, 5, 6, 1.2, 1, 4, 0, 1, 0)")
            // Sets SQLite's user version, which Room compares with its own version to choose the
            // migrations to run.
            version = 1
            close()
        }

        // Room runs MIGRATION_1_2 .. MIGRATION_16_17, then checks every table against version 17.
        assertEquals(listOf(1.5), db.routeQuery().whereEqualTo("itinId", "old").queryOne().executeOne()!!.latitude)
        val car = db.vehicleQuery().whereEqualTo("vehicleId", "car").queryOne().executeOne()!!
        // extraData is not a column of the version-1 table, yet the migrated row reads it back as
        // an empty map.
        assertEquals("Clio" to emptyMap<String, String>(), car.name to car.extraData)
        db.insert(trip("t1", 1000))
        db.insert(listOf(SpeedLimitContext("t1", 50, 1000, 60, 100, 10, 8.0)))
        // Shows that the migrated schema accepts a trip and its speed limit contexts and links
        // them.
        assertEquals(1, db.tripsQuery().noFilter().queryOne().executeOneTrip()!!.speedLimitContexts!!.size)
        // Opens the file read-only after Room has used it, to confirm the stored version has
        // become 17.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(17, it.version) }
    }
}
