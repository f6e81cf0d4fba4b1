/*
 * Tests of working hours: reading and updating them through the server and cache, and how
 * LogbookTypeResolver maps them and a moment to a trip's logbook type. The file-level workingHours
 * helper builds the same time slot for every DKDay. The rule seeds the driver with hours that
 * cover the whole of every day, BUSINESS inside and PERSONAL outside, which equals
 * workingHours(BUSINESS, PERSONAL). The resolver test writes hours straight into the
 * "drivekit-working-hours" preference and resolves chosen weekdays and times. The last test checks
 * that all-DISABLED hours stop a GPS start but not a manual one.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursDayConfiguration
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus.BUSINESS
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus.DISABLED
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus.PERSONAL
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursQueryListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** Every day from [start] to [end] o'clock. */
internal fun workingHours(inside: DKWorkingHoursTimeSlotStatus, outside: DKWorkingHoursTimeSlotStatus, start: Double = 0.0, end: Double = 24.0) =
    DKWorkingHours(true, inside, outside, DKDay.values().map { DKWorkingHoursDayConfiguration(it, false, false, start, end) })

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class WorkingHoursTest {
    // One dayConfiguration entry per DKDay, from 0.0 to 24.0 with no day off, matches the helper's
    // defaults.
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "test-api-key", "drivers": [{"userId": "test-user", "workingHours": {"enable": true,
        "insideHours": "BUSINESS", "outsideHours": "PERSONAL", "dayConfiguration": [""" +
            DKDay.values().joinToString { """{"day": "$it", "entireDayOff": false, "startTime": 0.0, "endTime": 24.0}""" } +
            "]}}]}"
    )

    // The listener's answer is turned into a blocking result by polling until onResponse has set
    // it.
    private fun sync(type: SynchronizationType): Pair<SyncWorkingHoursStatus, DKWorkingHours?> {
        var answer: Pair<SyncWorkingHoursStatus, DKWorkingHours?>? = null
        DriveKitTripAnalysis.getWorkingHours(object : SyncWorkingHoursQueryListener {
            override fun onResponse(status: SyncWorkingHoursStatus, workingHours: DKWorkingHours?) { answer = status to workingHours }
        }, type)
        sdk.waitUntil { answer != null }
        return answer!!
    }

    private fun update(workingHours: DKWorkingHours): UpdateWorkingHoursStatus {
        var answer: UpdateWorkingHoursStatus? = null
        DriveKitTripAnalysis.updateWorkingHours(workingHours, object : UpdateWorkingHoursQueryListener {
            override fun onResponse(status: UpdateWorkingHoursStatus) { answer = status }
        })
        sdk.waitUntil { answer != null }
        return answer!!
    }

    // Server data is read while holding the server's lock, as the tests do whenever they touch it.
    private fun serverInsideHours() = synchronized(sdk.server) {
        sdk.server.find("drivers", "userId", SdkTestSupport.USER_ID)!!.getAsJsonObject("workingHours").get("insideHours").asString
    }

    @Test
    fun workingHoursAreReadUpdatedAndSetTheTripsLogbookType() {
        sdk.login()
        // Before any sync, the cache holds nothing, so CACHE answers SUCCESS with no hours.
        assertEquals(SyncWorkingHoursStatus.SUCCESS to null, sync(SynchronizationType.CACHE))
        val (status, fromServer) = sync(SynchronizationType.DEFAULT)
        assertEquals(SyncWorkingHoursStatus.SUCCESS, status)
        assertEquals(workingHours(BUSINESS, PERSONAL), fromServer)
        assertEquals(fromServer, sync(SynchronizationType.CACHE).second)
        // Inside hours cover the whole day and are BUSINESS, so the current type is PRO whenever
        // the test runs.
        assertEquals(LogbookType.PRO, DriveKitTripAnalysis.getLogbookTripType())

        val personal = workingHours(PERSONAL, DISABLED)
        assertEquals(UpdateWorkingHoursStatus.SUCCESS, update(personal))
        assertEquals("PERSONAL", serverInsideHours())
        assertEquals(personal, sync(SynchronizationType.CACHE).second)
        val sixDays = workingHours(BUSINESS, BUSINESS).apply { dayConfiguration = dayConfiguration.drop(1) }
        // Dropping one day gives INVALID_DAY_COUNT. Both the server and the cache keep the
        // previous hours.
        assertEquals(UpdateWorkingHoursStatus.INVALID_DAY_COUNT, update(sixDays))
        assertEquals("PERSONAL", serverInsideHours())
        assertEquals(personal, sync(SynchronizationType.CACHE).second)

        val log = EventLog()
        DriveKitTripAnalysis.addTripListener(log)
        val driver = TripDriver(sdk)
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0)
        DriveKitTripAnalysis.stopTrip()
        sdk.waitUntil { log.has("finished") }
        val posted = sdk.server.data.getAsJsonArray("postedTrips").single().asJsonObject
        // Inside hours are now PERSONAL all day long, so the posted trip's logbook status is
        // PERSO.
        assertEquals(LogbookType.PERSO.status, posted.getAsJsonObject("logbook").get("status").asInt)
    }

    @Test
    fun aFailedSyncAnswersTheCachedWorkingHoursWhichTheSignOutClears() {
        sdk.login()
        val cached = sync(SynchronizationType.DEFAULT).second
        // Without workingHours on the server, DEFAULT fails and answers the cached hours.
        synchronized(sdk.server) { sdk.server.find("drivers", "userId", SdkTestSupport.USER_ID)!!.remove("workingHours") }
        assertEquals(SyncWorkingHoursStatus.FAILED_TO_SYNC_CACHE_ONLY to cached, sync(SynchronizationType.DEFAULT))
        // After reset, the cache answers no hours.
        DriveKit.reset()
        assertEquals(SyncWorkingHoursStatus.SUCCESS to null, sync(SynchronizationType.CACHE))
    }

    @Test
    fun theLogbookTypeFollowsTheDaysHoursReverseAndDaysOffAndDisabledHoursStartNoTripByThemselves() {
        // The helper stores the hours in the preference the resolver reads, then resolves the
        // given weekday, hour and minute.
        fun type(workingHours: DKWorkingHours, hour: Int, minute: Int = 0, day: Int = Calendar.MONDAY): LogbookType? {
            DriveKitSharedPreferencesUtils.setSerializable("drivekit-working-hours", workingHours)
            return LogbookTypeResolver.getLogbookType(Calendar.getInstance().apply {
                set(Calendar.DAY_OF_WEEK, day)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            })
        }
        // With no hours saved, the type is UNKNOWN.
        assertEquals(LogbookType.UNKNOWN, LogbookTypeResolver.getLogbookType(Calendar.getInstance()))
        // 8.5 to 18.0 means 8:30 to 18:00. 8:29 lies outside (PERSO), 8:30 and 17:59 lie inside
        // (PRO), and 18:00 lies outside again.
        val office = workingHours(BUSINESS, PERSONAL, 8.5, 18.0)
        assertEquals(
            listOf(LogbookType.PERSO, LogbookType.PRO, LogbookType.PRO, LogbookType.PERSO),
            listOf(type(office, 8, 29), type(office, 8, 30), type(office, 17, 59), type(office, 18))
        )
        val monday = office.dayConfiguration.first { it.day == DKDay.MONDAY }
        monday.reverse = true
        // Reverse swaps the slots on Monday: 9:00 turns PERSO and 19:00 turns PRO.
        assertEquals(LogbookType.PERSO to LogbookType.PRO, type(office, 9) to type(office, 19))
        // A day off gives the outside type, PERSO; with reverse still set it gives PRO instead.
        monday.entireDayOff = true
        assertEquals(LogbookType.PRO, type(office, 9))
        monday.reverse = false
        assertEquals(LogbookType.PERSO, type(office, 9))
        // With no Monday entry the type is UNKNOWN, as it is when the hours are not enabled.
        office.dayConfiguration = office.dayConfiguration - monday
        assertEquals(LogbookType.UNKNOWN, type(office, 9))
        assertEquals(LogbookType.UNKNOWN, type(workingHours(BUSINESS, PERSONAL).apply { enable = false }, 9))
        // An outside status of DISABLED resolves to null rather than a type.
        assertNull(type(workingHours(BUSINESS, DISABLED, 8.0, 18.0), 19))

        sdk.login()
        val driver = TripDriver(sdk)
        // All-DISABLED hours are stored. An automatic GPS start must ask for no service, while a
        // manual start still does, which runRecorderService asserts.
        type(workingHours(DISABLED, DISABLED), 0)
        TripRecorderController.tryStartTrip(StartMode.GPS)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        TripRecorderController.tryStartTrip(StartMode.MANUAL)
        driver.runRecorderService()
    }
}
