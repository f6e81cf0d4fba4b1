package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Every day from [start] to [end] o'clock. */
internal fun workingHours(inside: DKWorkingHoursTimeSlotStatus, outside: DKWorkingHoursTimeSlotStatus, start: Double = 0.0, end: Double = 24.0) =
    DKWorkingHours(true, inside, outside, DKDay.values().map { DKWorkingHoursDayConfiguration(it, false, false, start, end) })

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class WorkingHoursTest {
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "test-api-key", "drivers": [{"userId": "test-user", "workingHours": {"enable": true,
        "insideHours": "BUSINESS", "outsideHours": "PERSONAL", "dayConfiguration": [""" +
            DKDay.values().joinToString { """{"day": "$it", "entireDayOff": false, "startTime": 0.0, "endTime": 24.0}""" } +
            "]}}]}"
    )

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

    private fun serverInsideHours() = synchronized(sdk.server) {
        sdk.server.find("drivers", "userId", SdkTestSupport.USER_ID)!!.getAsJsonObject("workingHours").get("insideHours").asString
    }

    @Test
    fun workingHoursAreReadUpdatedAndSetTheTripsLogbookType() {
        sdk.login()
        assertEquals(SyncWorkingHoursStatus.SUCCESS to null, sync(SynchronizationType.CACHE))
        val (status, fromServer) = sync(SynchronizationType.DEFAULT)
        assertEquals(SyncWorkingHoursStatus.SUCCESS, status)
        assertEquals(workingHours(BUSINESS, PERSONAL), fromServer)
        assertEquals(fromServer, sync(SynchronizationType.CACHE).second)
        assertEquals(LogbookType.PRO, DriveKitTripAnalysis.getLogbookTripType())

        val personal = workingHours(PERSONAL, DISABLED)
        assertEquals(UpdateWorkingHoursStatus.SUCCESS, update(personal))
        assertEquals("PERSONAL", serverInsideHours())
        assertEquals(personal, sync(SynchronizationType.CACHE).second)
        val sixDays = workingHours(BUSINESS, BUSINESS).apply { dayConfiguration = dayConfiguration.drop(1) }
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
        assertEquals(LogbookType.PERSO.status, posted.getAsJsonObject("logbook").get("status").asInt)
    }
}
