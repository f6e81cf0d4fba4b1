/*
 * Drives one manual trip through its whole life against the stub server: a sync, two creations,
 * four edits, and deletions. Each step waits for its callback before the next one starts, because
 * the edits build on the stored trip the step before left behind. Expectations are checked on the
 * local store through getManualTrip and the trip query, and on the server's manualTrips array.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.driverdata.trip.ConditionDataRequest
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.InformationDataRequest
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.driverdata.trip.ManualTripDataRequest
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteStatus
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditConditionQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditInformationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsCreateStatus
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsSyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Date

/** Manual trips: sync, creation, edits and deletion, from the app's start against the stub server. */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class ManualTripsTest {
    /**
     * The stub server starts from DriverDataSeed, which holds the two manual trips manual-1 and
     * manual-2.
     */
    @get:Rule
    val sdk = SdkTestSupport(DriverDataSeed.seed)

    /**
     * Information with a fixed start date and distance 6.0; the city and duration are what the
     * tests vary.
     */
    private fun information(city: String, duration: Double) =
        InformationDataRequest(city, "Bron", "a", "b", startDate = Date(1_714_000_000_000), duration = duration, distance = 6.0)

    /**
     * Finds a manual trip on the server by tripId, under the server's lock.
     */
    private fun serverTrip(tripId: String) = synchronized(sdk.server) { sdk.server.find("manualTrips", "tripId", tripId) }

    @Test
    fun manualTripsAreSyncedCreatedEditedAndDeleted() {
        sdk.login()
        var synced: Pair<ManualTripsSyncStatus, List<ManualTrip>>? = null
        DriveKitDriverData.getManualTrips(object : ManualTripSyncQueryListener {
            override fun onResponse(status: ManualTripsSyncStatus, manualTrips: List<ManualTrip>) { synced = status to manualTrips }
        })
        sdk.waitUntil { synced != null }
        assertEquals(ManualTripsSyncStatus.SUCCESS, synced!!.first)
        // manual-2 starts a day after manual-1 and is listed first, so the later start comes
        // first.
        assertEquals(listOf("manual-2", "manual-1"), synced!!.second.map { it.tripId })
        // The seed gives every manual trip 2 turns.
        assertEquals(2, synced!!.second[1].maneuverData.nbTurns)

        val created = mutableListOf<Pair<ManualTripsCreateStatus, ManualTrip?>>()
        val createListener = object : ManualTripCreateQueryListener {
            override fun onResponse(status: ManualTripsCreateStatus, manualTrip: ManualTrip?) { created += status to manualTrip }
        }
        DriveKitDriverData.createManualTrip(ManualTripDataRequest(information("Lyon", 600.0),
            ConditionDataRequest(dayTimeTrip = true, weather = 4), null, null), createListener)
        sdk.waitUntil { created.size == 1 }
        // A duration of 0.0 is expected to be refused as INVALID_DATA, with no trip.
        DriveKitDriverData.createManualTrip(ManualTripDataRequest(information("Lyon", 0.0), ConditionDataRequest(), null, null), createListener)
        sdk.waitUntil { created.size == 2 }
        assertEquals(ManualTripsCreateStatus.INVALID_DATA to null, created[1])
        val trip = created[0].second!!
        assertEquals(ManualTripsCreateStatus.SUCCESS, created[0].first)
        assertEquals(DKWeather.RAIN, trip.conditionData.weather)
        assertEquals(600.0, DriveKitDriverData.getManualTrip(trip.tripId)!!.informationData.duration, 0.0)
        // The seed's two trips plus the valid creation make 3, so the refused trip never reached
        // the server.
        assertEquals(3, synchronized(sdk.server) { sdk.server.array("manualTrips").size() })

        val edits = mutableListOf<ManualTripEditStatus>()
        DriveKitDriverData.editManualTripInformation("manual-1", information("Givors", 1200.0), object : ManualTripEditInformationQueryListener {
            override fun onResponse(status: ManualTripEditStatus) { edits += status }
        })
        // one edit at a time: each reads the stored trip, changes its part and saves it whole
        sdk.waitUntil { edits.size == 1 }
        // The weather value 5 is expected back as DKWeather.SNOW.
        DriveKitDriverData.editManualTripCondition("manual-1", ConditionDataRequest(weather = 5, context = 3), object : ManualTripEditConditionQueryListener {
            override fun onResponse(status: ManualTripEditStatus) { edits += status }
        })
        sdk.waitUntil { edits.size == 2 }
        // Only nbRoundAbouts is set, and nbTurns later reads 0, not the seed's 2: the maneuver
        // part is replaced whole, not merged.
        DriveKitDriverData.editManualTripManeuver("manual-1", ManeuverDataRequest(nbRoundAbouts = 3), object : ManualTripEditManeuverQueryListener {
            override fun onResponse(status: ManualTripEditStatus) { edits += status }
        })
        val evaluationListener = object : ManualTripEditEvaluationQueryListener {
            override fun onResponse(status: ManualTripEditStatus) { edits += status }
        }
        // The evaluation listener is built first, and the wait for the maneuver edit follows; one
        // listener serves both evaluation edits.
        sdk.waitUntil { edits.size == 3 }
        DriveKitDriverData.editManualTripEvaluation("manual-1", EvaluationDataRequest(5, "great"), evaluationListener)
        sdk.waitUntil { edits.size == 4 }
        // An id that is not stored is expected to give TRIP_NOT_FOUND.
        DriveKitDriverData.editManualTripEvaluation("unknown", EvaluationDataRequest(1), evaluationListener)
        sdk.waitUntil { edits.size == 5 }
        assertEquals(List(4) { ManualTripEditStatus.SUCCESS } + ManualTripEditStatus.TRIP_NOT_FOUND, edits)
        val edited = DriveKitDriverData.getManualTrip("manual-1")!!
        assertEquals("Givors" to 1200.0, edited.informationData.departureCity to edited.informationData.duration)
        assertEquals(DKWeather.SNOW, edited.conditionData.weather)
        assertEquals(3 to 0, edited.maneuverData.nbRoundAbouts to edited.maneuverData.nbTurns)
        assertEquals(5 to "great", edited.evaluationData.evaluation to edited.evaluationData.comment)
        // The information edit reached the server as well as the local store.
        assertEquals("Givors", serverTrip("manual-1")!!.getAsJsonObject("informationData").get("departureCity").asString)

        val deletions = mutableListOf<ManualTripDeleteStatus>()
        val deleteListener = object : ManualTripDeleteQueryListener {
            override fun onResponse(status: ManualTripDeleteStatus) { deletions += status }
        }
        // manual-2 exists on both sides, so it is deleted as a plain success.
        DriveKitDriverData.deleteManualTrip("manual-2", deleteListener)
        sdk.waitUntil { deletions.size == 1 }
        // Already gone on the server (404): still a success while the trip is stored here, not found otherwise.
        synchronized(sdk.server) { sdk.server.array("manualTrips").remove(serverTrip("manual-1")) }
        DriveKitDriverData.deleteManualTrip("manual-1", deleteListener)
        sdk.waitUntil { deletions.size == 2 }
        // After the previous deletion manual-1 is no longer stored here, so a second deletion
        // gives TRIP_NOT_FOUND.
        DriveKitDriverData.deleteManualTrip("manual-1", deleteListener)
        sdk.waitUntil { deletions.size == 3 }
        assertEquals(listOf(ManualTripDeleteStatus.SUCCESS, ManualTripDeleteStatus.SUCCESS, ManualTripDeleteStatus.TRIP_NOT_FOUND), deletions)
        assertNull(DriveKitDriverData.getManualTrip("manual-2"))
        assertNull(serverTrip("manual-2"))
        // Only the trip created above is left in the local store.
        assertEquals(listOf(trip.tripId), DriveKitDriverData.manualTripsQuery().noFilter().query().execute().map { it.tripId })
    }
}
