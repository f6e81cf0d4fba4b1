/*
 * Covers the feedback alert that follows a confirmed crash. The setup logs in, installs the
 * sensors and drives a trip. Each test enables the feedback config first and then simulates a
 * crash. It then runs the CrashFeedbackService intent the SDK asked Android to start. The tests
 * check the notification and its channel, the posting of the user's answer or of NO_FEEDBACK at
 * the timer's timeout, CRASH_NOT_FOUND for a crash the server no longer holds, and that the config
 * is restored at initialize until it is disabled.
 */
package com.melnebex.drivekit.tripanalysis

import android.app.NotificationManager
import android.content.Context
import com.google.gson.JsonObject
import com.melnebex.drivekit.core.ConfigFlags
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackService
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.DKCrashFeedbackListener
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class CrashFeedbackTest {
    @get:Rule
    val sdk = SdkTestSupport("""{"apiKey": "test-api-key", "crashAnalysis": {"status": "CONFIRMED", "probability": 90}}""")
    private val log = CrashLog()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var driver: TripDriver

    @Before
    fun driveUntilACrash() {
        sdk.login()
        PhoneSensors()
        driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(log)
        driver.startManualTrip()
        // The last speed driven, 45.0, is the trip's speed when the crash comes.
        driver.drive(50.0, 45.0)
    }

    /** A crash on the road; the car has stopped when the answer comes. */
    private fun crash() {
        simulateCrash()
        sdk.waitUntil { log.crashes.isNotEmpty() }
        assertEquals(State.STOPPING, DriveKitTripAnalysis.getRecorderState())
    }

    /** Runs the feedback service the SDK asked for, as Android would. */
    private fun runFeedbackService(): ServiceController<CrashFeedbackService> {
        // Drains the started services up to the first CrashFeedbackService intent and discards
        // those before it. first() throws if none was asked for, so this call must follow crash().
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == CrashFeedbackService::class.java.name }
        return Robolectric.buildService(CrashFeedbackService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * An empty list while the server holds no crashFeedbacks array.
     */
    private fun feedbacks() = sdk.server.data.getAsJsonArray("crashFeedbacks")?.map { it as JsonObject } ?: emptyList()

    private fun sendUserFeedback(type: CrashFeedbackType, severity: CrashFeedbackSeverity): CrashFeedbackStatus {
        var status: CrashFeedbackStatus? = null
        // Returns the status given to the callback, once it has been called.
        DriveKitTripAnalysis.sendUserFeedback(type, severity) { status = it }
        sdk.waitUntil { status != null }
        return status!!
    }

    @Test
    fun aCrashShowsTheFeedbackNotificationAndTheUsersFeedbackIsSent() {
        // The threshold of 30.0 is below the trip's last speed of 45.0.
        DriveKitTripAnalysis.enableCrashFeedback(crashFeedbackConfig(velocityThreshold = 30.0))
        crash()
        val service = runFeedbackService()

        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Are you OK?", shadowOf(notification).contentTitle)
        // The notification carries a full-screen intent to CrashAlertActivity, on a channel of
        // high importance.
        assertEquals(CrashAlertActivity::class.java.name, shadowOf(notification.fullScreenIntent).savedIntent.component!!.className)
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("dq_sdk_crash_channel")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        assertEquals(CrashFeedbackStatus.SUCCESS, sendUserFeedback(CrashFeedbackType.CRASH_CONFIRMED, CrashFeedbackSeverity.CRITICAL))
        val sent = feedbacks().single()
        assertEquals(log.crashes.single().crashId, sent.get("crashId").asString)
        assertEquals("CRASH_CONFIRMED", sent.get("feedback").asString)
        assertEquals("CRITICAL", sent.get("severity").asString)
        assertTrue(sent.getAsJsonObject("gps").getAsJsonArray("latitude").size() > 0)
        // Waits until the listener got the answer, the service stopped itself and the last crash
        // info was cleared. Only then is a second answer refused.
        sdk.waitUntil { log.feedbacks.isNotEmpty() && shadowOf(service.get()).isStoppedBySelf && CrashFeedbackAlerts.lastCrashInfo == null }
        assertEquals(CrashFeedbackType.CRASH_CONFIRMED to CrashFeedbackSeverity.CRITICAL, log.feedbacks.single())
        assertEquals("the alert is over", CrashFeedbackStatus.FAILED, sendUserFeedback(CrashFeedbackType.NO_CRASH, CrashFeedbackSeverity.NONE))
    }

    @Test
    fun withoutAnAnswerNoFeedbackIsSentOnceAtTheTimerTimeout() {
        DriveKitTripAnalysis.enableCrashFeedback(crashFeedbackConfig())
        val progress = java.util.Collections.synchronizedList(mutableListOf<Int>())
        var timedOut = false
        DriveKitTripAnalysis.setCrashFeedbackListener(object : DKCrashFeedbackListener {
            override fun onProgress(currentSecond: Int, timeoutSecond: Int) { progress += currentSecond }
            override fun timeoutReached() { timedOut = true }
        })
        // A 2 timer; the listener then sees the seconds 0, 1 and 2 before timeoutReached.
        DriveKitTripAnalysis.setCrashFeedbackTimer(2)
        crash()
        val service = runFeedbackService()
        // The countdown runs on its own timer; the answers wait on the main thread meanwhile.
        Thread.sleep(4_500)
        sdk.waitUntil { timedOut && shadowOf(service.get()).isStoppedBySelf && CrashFeedbackAlerts.lastCrashInfo == null }

        assertEquals(listOf(0, 1, 2), progress.toList())
        val sent = feedbacks().single()
        assertEquals("NO_FEEDBACK", sent.get("feedback").asString)
        assertEquals("NONE", sent.get("severity").asString)
        // An answer sent after the timeout fails and adds nothing: the server still holds one
        // feedback.
        assertEquals(CrashFeedbackStatus.FAILED, sendUserFeedback(CrashFeedbackType.CRASH_CONFIRMED, CrashFeedbackSeverity.MINOR))
        assertEquals(1, feedbacks().size)
    }

    @Test
    fun feedbackOnACrashTheServerDoesNotKnowIsAnsweredNotFound() {
        DriveKitTripAnalysis.enableCrashFeedback(crashFeedbackConfig())
        crash()
        runFeedbackService()
        // Removing the crash from the server data makes the feedback answer CRASH_NOT_FOUND.
        sdk.server.data.getAsJsonArray("crashes").remove(0)
        assertEquals(CrashFeedbackStatus.CRASH_NOT_FOUND, sendUserFeedback(CrashFeedbackType.NO_CRASH, CrashFeedbackSeverity.NONE))
    }

    @Test
    fun theFeedbackConfigIsRestoredAtStartUntilDisabled() {
        DriveKitTripAnalysis.enableCrashFeedback(crashFeedbackConfig(velocityThreshold = 12.5))
        // Enabling feedback also turns feedback detection on.
        assertTrue(DriveKitTripAnalysis.isCrashDetectionFeedbackEnabled())

        // The next start: the settings in memory are gone, the module starts again.
        TripAnalysisConfig.crashFeedbackConfig = null
        TripAnalysisConfig.crashDetection = false
        ConfigFlags.autoInitEnabled = false
        DriveKitTripAnalysis.initialize(TripNotification("Trip", "Recording", 0))
        // initialize brings back the stored config and turns crash detection on again.
        assertEquals(crashFeedbackConfig(velocityThreshold = 12.5), TripAnalysisConfig.crashFeedbackConfig)
        assertTrue(TripAnalysisConfig.crashDetection)

        DriveKitTripAnalysis.disableCrashFeedback()
        DriveKitTripAnalysis.initialize(TripNotification("Trip", "Recording", 0))
        // After disableCrashFeedback, initialize restores no config.
        assertNull(TripAnalysisConfig.crashFeedbackConfig)
        crash()
        // Without a config, a crash asks Android for no service at all.
        assertTrue("no alert without the config", generateSequence { shadowOf(app).nextStartedService }.none())
    }
}
