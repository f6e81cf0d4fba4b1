/*
 * Checks crash detection: the linear-acceleration trigger and its hold time, how a crash record is
 * cut from the sensor buffers around the trigger, where crash calls go, and when the feedback
 * alert may show. The first two tests set CrashDetectionManager's static fields themselves before
 * acting, because that state is shared across tests.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionCallState
import com.melnebex.drivekit.tripanalysis.entity.GyroscopeData
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class CrashRulesTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key"}""")

    @Test
    fun aCrashIsALinearAccelerationAbove2GHeldFor40Ms() {
        // Fresh buffers and the trip-start state, so the identity checks below see only this
        // test's samples.
        CrashDetectionManager.crashContext = SensorBuffers()
        CrashDetectionManager.state = TripStartEvent.INSTANCE
        val processor = SensorEventProcessor()
        // Only X of linear acceleration varies between samples; the wall-clock timestamp is why
        // Thread.sleep sets how long a value is held.
        fun sample(x: Float) = processor.onSensorEvent(SensorEventData(0f, 0f, 9.81f), SensorEventData(x, 0f, 0f), null,
            SensorEventData(0f, 0f, 0f, 1f), 1013, System.currentTimeMillis())

        // 19.5 m/s² stays under 2 × 9.81 = 19.62, so even 60 ms of it must not trigger.
        sample(19.5f)
        Thread.sleep(60)
        sample(19.5f)
        assertSame("below 19.62 m/s²", TripStartEvent.INSTANCE, CrashDetectionManager.state)
        sample(19.7f)
        Thread.sleep(60)
        // The 0.5 dip breaks the run, and the next two 19.7 samples are only milliseconds apart,
        // well under 40 ms.
        sample(0.5f)
        sample(19.7f)
        sample(19.7f)
        assertSame("a dip starts the 40 ms again", TripStartEvent.INSTANCE, CrashDetectionManager.state)
        Thread.sleep(60)
        sample(19.7f)
        assertTrue(CrashDetectionManager.state is CrashDetectedEvent)
    }

    @Test
    fun aCrashTakesTheMotionFrom5SBeforeTo10SAfterAndGpsFixesWithin20SOnWholeSeconds() {
        // IMU times sit 1 ms either side of trigger − 5000 and trigger + 10000; GPS times sit 1 ms
        // either side of the trigger cut to whole seconds, 1_000_000_000, minus and plus 20 s.
        val trigger = 1_000_000_500L
        val imuTimes = listOf(trigger - 5_001, trigger - 5_000, trigger, trigger + 10_000, trigger + 10_001)
        val gpsTimes = listOf(999_979_999L, 999_980_000L, 1_000_020_000L, 1_000_020_001L)
        CrashDetectionManager.tripId = "trip-1"
        CrashDetectionManager.sendImmediately = false
        CrashDetectionManager.crashContext = SensorBuffers().apply {
            imuBuffers = ImuBuffers(ArrayList(imuTimes), ArrayList(imuTimes.indices.map { SensorEventData(9.81f * (1 shl it), 0f, 9.81f) }),
                ArrayList(imuTimes.map { SensorEventData(0f, 0f, 0f, 1f) }), ArrayList(imuTimes.map { 1013.toShort() }))
            gpsBuffers = GpsBuffers(ArrayList(gpsTimes), ArrayList(gpsTimes.indices.map { TripPoint(48.0 + it, 2.0, 50.0, 5.0, 30.0, 0.0, 0.0, 0.0) }),
                ArrayList(gpsTimes.map { 0.0 }), ArrayList(listOf(CrashDetectionCallState.NO_CALL, CrashDetectionCallState.CALLING("SPEAKER"),
                    CrashDetectionCallState.NO_CALL, CrashDetectionCallState.NO_CALL)), ArrayList(gpsTimes.map { 5.0 }))
            rotationsBuffer = RotationsBuffer(ArrayList(gpsTimes.map { GyroscopeData(it, listOf(SensorEventData(0f, 0f, 0f))) }))
        }
        CrashDetectionManager.buildCrashDetection(trigger)

        val crash = CrashDetectionManager.pendingCrashes.single()
        // Times count milliseconds from trigger − 5000, and 2, 4 and 8 times 9.81 m/s² come out as
        // 2000, 4000 and 8000, so one g reads as 1000.
        assertEquals(listOf<Short>(0, 5000, 15000), crash.movements.timestamp)
        assertEquals(listOf<Short>(2000, 4000, 8000), crash.movements.accelerationX)
        // GPS times count seconds from 999_980_000, so 1_000_020_000 gives 40; only the CALLING
        // fix sets the call flag and brings an audio system.
        assertEquals(listOf(0f, 40f), crash.gps.timestamp)
        assertEquals(listOf(49.0, 50.0), crash.gps.latitude)
        assertEquals(listOf<Short>(1, 0), crash.gps.callInProgress)
        assertEquals(listOf("SPEAKER"), crash.gps.audioSystem)
        assertEquals(2, crash.movements.gyroscopeNormVar.size)
        assertEquals("trip-1", crash.parameters.localTripId)
        // Building again from the same trigger and buffers must not queue a second crash.
        CrashDetectionManager.buildCrashDetection(trigger)
        assertEquals("one crash a set of buffers", 1, CrashDetectionManager.pendingCrashes.size)
    }

    @Test
    fun crashesGoToTheBaseUrlSetForTheAppAndTheSandboxApiHostsToItsCrashHost() {
        val server = DriveKit.config.baseUrl
        assertEquals("$server/v1/crash", TripAnalysisUrls.crashUrl())
        // Sandbox mode moves the feedback URL to the crash host; setting the base URL again brings
        // it back.
        DriveKit.config.setSandboxMode(true)
        assertEquals("https://develop-crash.example/v1/crash/feedback", TripAnalysisUrls.crashFeedbackUrl())
        DriveKit.config.setBaseUrl(server)
        assertEquals("$server/v1/crash/feedback", TripAnalysisUrls.crashFeedbackUrl())
    }

    @Test
    fun theFeedbackAlertShowsForARecentConfirmedCrashFastEnoughOnceTheCarHasStopped() {
        sdk.login()
        TripDriver(sdk)
        // The defaults pass every rule, so each assertion below changes one field: status,
        // velocity against the 20.0 threshold, or age, where one minute passes and eleven do not.
        fun crash(status: CrashStatus = CrashStatus.CONFIRMED, velocity: Double = 40.0, minutesAgo: Int = 1) =
            DKCrashInfo("c1", Date(System.currentTimeMillis() - minutesAgo * 60_000L), status, 90, 48.0, 2.0, velocity, null)

        assertFalse("feedback not enabled", CrashFeedbackAlerts.canDisplayAlert(crash()))
        DriveKitTripAnalysis.enableCrashFeedback(crashFeedbackConfig(velocityThreshold = 20.0))
        assertTrue(CrashFeedbackAlerts.canDisplayAlert(crash()))
        assertFalse(CrashFeedbackAlerts.canDisplayAlert(crash(status = CrashStatus.UNCONFIRMED)))
        assertFalse(CrashFeedbackAlerts.canDisplayAlert(crash(velocity = 19.0)))
        assertFalse(CrashFeedbackAlerts.canDisplayAlert(crash(minutesAgo = 11)))
        // A running recorder alone is enough to block the alert.
        TripRecorderController.recorderState = RunningState(false)
        assertFalse("still driving", CrashFeedbackAlerts.canDisplayAlert(crash()))
    }
}
