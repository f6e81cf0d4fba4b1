/*
 * Checks the SQL text the query builder hands to a DAO, and checks the round trips and fallbacks
 * of the Converters used by the tables. SqlDao records `query.sql` from `find`, `findOne` and
 * `count` into one list, in call order. Each builder chain therefore adds its statement to the
 * same list. A single assertion then compares all of them at once.
 */
package com.melnebex.drivekit.databaseutils

import androidx.sqlite.db.SupportSQLiteQuery
import com.melnebex.drivekit.databaseutils.Query.Direction.ASCENDING
import com.melnebex.drivekit.databaseutils.Query.Direction.DESCENDING
import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The SQL the query builder hands to the DAOs, and the converters the generated DAOs store through. */
class QueryRulesTest {
    /**
     * A DAO over String that only records SQL: the write methods do nothing, and every read
     * returns an empty or null result.
     */
    private class SqlDao : BaseDao<String> {
        val sql = mutableListOf<String>()
        override suspend fun insert(entity: String) = Unit
        override suspend fun insert(entity: List<String>) = Unit
        override suspend fun delete(entity: String) = Unit
        override suspend fun delete(entity: List<String>) = Unit
        override suspend fun update(entity: String) = Unit
        /**
         * Returning an empty list makes `execute()` yield nothing, so only the recorded SQL
         * matters here.
         */
        override suspend fun find(query: SupportSQLiteQuery): List<String> { sql += query.sql; return listOf() }
        override suspend fun findOne(query: SupportSQLiteQuery): String? { sql += query.sql; return null }
        override suspend fun count(query: SupportSQLiteQuery): Int { sql += query.sql; return 0 }
    }

    @Test
    fun queryBuilderWritesQuotedConditionsOrderingAndLimits() {
        val dao = SqlDao()
        // Each call starts a fresh Query on table "dbtrip" over the same `dao`, so statements
        // accumulate in `dao.sql` across chains.
        fun where() = WhereReference(Query("dbtrip", dao))
        where().whereEqualTo("city", "O'Neil").and().whereIn("itinId", listOf(1, "a'b")).or().whereLessThanOrEqual("day", 3)
            .orderBy("endDate", DESCENDING).query().limit(5).execute()
        where().whereGreaterThan("endDate", Date(1234)).orderBy("endDate", ASCENDING).queryOne().executeOne()
        where().whereNotEqualTo("unscored", 1).orderBy("endDate", ASCENDING).countQuery().execute()
        where().noFilter().query().execute()
        // The expected list below holds four statements, one per chain above, so this
        // `executeTrips()` call is expected to record nothing on this DAO.
        assertTrue(where().noFilter().query().executeTrips().isEmpty())
        // The expected strings show the rules. Single quotes are doubled ('O''Neil'). Every value
        // is quoted, numbers too ('3', '1'). A Date is written as its millisecond value in double
        // quotes ("1234"). `queryOne` adds LIMIT 1, `countQuery` leaves out ORDER BY, and
        // `noFilter` leaves out WHERE. The two spaces after WHERE are part of the output.
        assertEquals(listOf(
            "SELECT * FROM dbtrip WHERE  city = 'O''Neil' AND itinId IN ('1','a''b') OR day <= '3' ORDER BY endDate DESC LIMIT 5",
            "SELECT * FROM dbtrip WHERE  endDate > \"1234\" ORDER BY endDate ASC LIMIT 1",
            "SELECT COUNT(*) FROM dbtrip WHERE  unscored != '1'",
            "SELECT * FROM dbtrip"), dao.sql)
    }

    @Test
    fun convertersRoundTripWhatTheTablesStore() = with(Converters) {
        assertEquals(listOf(1, 2), stringToIntArray(intArrayToString(listOf(1, 2))))
        // A null array is written as a non-null string that reads back as null.
        assertNull(stringToDoubleArray(doubleArrayToString(null)!!))
        // A null map is stored as the empty string, not as null.
        assertEquals("", mapToString(null))
        assertEquals(mapOf("a" to "1"), stringToMap(mapToString(mapOf("a" to "1"))))
        assertEquals(Date(42), fromTimestamp(dateToTimestamp(Date(42))))
        assertNull(fromTimestamp(null))
        assertEquals(TransportationMode.TRAIN, valueToTransportationMode(transportationModeToValue(TransportationMode.TRAIN)!!))
        // The raw stored value 3 maps to BLUETOOTH.
        assertEquals(DetectionMode.BLUETOOTH, valueToDetectionMode(3))
        // WEEKLY is stored as 200.
        assertEquals(200, coachingThemeToValue(DKCoachingTheme.WEEKLY))
        // Unknown values fall back to a default: GENERAL here, MESSAGING for the coaching type and
        // UNKNOWN for weather.
        assertEquals(DKCoachingTheme.GENERAL, valueToCoachingTheme(999))
        assertEquals(DKCoachingType.MESSAGING, valueToCoachingType(999))
        assertEquals(DKWeather.UNKNOWN, intToWeather(42))
        assertEquals(DKReportType.ECO_DRIVING, valueToReportType(reportTypeToValue(DKReportType.ECO_DRIVING)))
        // An unknown report type name gives null rather than a default.
        assertNull(valueToReportType("EFFICIENCY"))
        assertNull(reportTypeToValue(null))
        val characteristics = listOf(BadgeCharacteristics(Level.SILVER, "n", "i", "d", "v", "p", 0.5, "c", 3))
        // Badge characteristics are stored as JSON, with the description value under the key
        // "descriptionValue".
        assertTrue(badgeCharacteristicsToString(characteristics)!!.contains("\"descriptionValue\":\"v\""))
        assertEquals(characteristics, stringToBadgeCharacteristics(badgeCharacteristicsToString(characteristics)!!))
        assertEquals(StreakTheme.CALL, stringToStreakTheme(streakThemeToString(StreakTheme.CALL)))
    }
}
