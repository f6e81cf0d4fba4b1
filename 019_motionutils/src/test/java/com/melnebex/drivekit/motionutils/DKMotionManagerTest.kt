/*
 * Drives DKMotionManager end to end: listeners are registered through its API, then activity
 * results and transitions are pushed through the PendingIntents the SDK registered for its two
 * broadcast receivers, and the tests wait on sdk.waitUntil for the callbacks. Sampling and
 * Transitions store each delivered set in copy-on-write lists, so the test thread can read them
 * while callbacks add to them. requested() uses FLAG_NO_CREATE, so it also tells whether the SDK
 * asked for updates at all. The activity permission is granted through Robolectric's shadow
 * application before registering, except in the test that checks how a missing permission is held.
 */
package com.melnebex.drivekit.motionutils

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.motionutils.api.DKMotionRequest
import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType.IN_VEHICLE
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType.ON_FOOT
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType.STILL
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType.WALKING
import com.melnebex.drivekit.motionutils.api.DKMotionSettings
import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig
import com.melnebex.drivekit.motionutils.api.DKTransitionRequest
import com.melnebex.drivekit.motionutils.api.DKTransitionResult
import com.melnebex.drivekit.motionutils.api.DKTransitionType.ENTER
import com.melnebex.drivekit.motionutils.api.DKTransitionType.EXIT
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionSamplingReceiver
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionTransitionReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Play services is absent here: the tests play its part, sending activity results through the
 * PendingIntents that the SDK handed to its client, as Play services does.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DKMotionManagerTest {
    /**
     * Test setup rule seeded with server data holding one driver for the test user; it also
     * supplies login and waitUntil.
     */
    @get:Rule
    val sdk = SdkTestSupport("""{"drivers": [{"userId": "${SdkTestSupport.USER_ID}"}]}""")
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sampling listener config built from the three values the tests vary; received keeps every
     * delivered set in arrival order.
     */
    private class Sampling(override val identifier: String, override val desiredUpdateIntervalMillis: Long, override val settings: DKMotionSettings) :
        DKSamplingListenerConfig {
        val received = CopyOnWriteArrayList<Set<DKMotionResult>>()
        override suspend fun onMotionResults(results: Set<DKMotionResult>) { received += results }
    }

    /**
     * Transition listener config; received keeps every delivered set in arrival order.
     */
    private class Transitions(override val identifier: String, override val transitions: Set<DKTransitionRequest>) : DKTransitionListenerConfig {
        val received = CopyOnWriteArrayList<Set<DKTransitionResult>>()
        override suspend fun onMotionResults(results: Set<DKTransitionResult>) { received += results }
    }

    /** The PendingIntent the SDK gave Play services for this receiver, or null if none was asked. */
    private fun requested(receiver: Class<*>): PendingIntent? =
        PendingIntent.getBroadcast(app, 0, Intent(app, receiver), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)

    /**
     * Builds one ActivityRecognitionResult timestamped now and sends it under the extra key Play
     * services uses; the !! fails the test if the SDK never requested sampling.
     */
    private fun sendActivities(vararg activities: DetectedActivity) {
        val result = ActivityRecognitionResult(activities.toList(), System.currentTimeMillis(), SystemClock.elapsedRealtime())
        requested(ActivityRecognitionSamplingReceiver::class.java)!!
            .send(app, 0, Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result))
    }

    /**
     * Each pair is (DetectedActivity type, transition raw value); events get elapsed time 0, and
     * the result is written into the intent with the safe-parcel serializer.
     */
    private fun sendTransitions(vararg events: Pair<Int, Int>) {
        val intent = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(
            ActivityTransitionResult(events.map { ActivityTransitionEvent(it.first, it.second, 0L) }), intent,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT"
        )
        requested(ActivityRecognitionTransitionReceiver::class.java)!!.send(app, 0, intent)
    }

    /** Whether the interval last asked of Play services is [millis]. */
    private fun intervalAsked(millis: Long) =
        !SamplingListenerManager.isIntervalChanged(hashSetOf(Sampling("probe", millis, DKMotionSettings.None)))

    /**
     * Four listeners share one request to Play services: the interval asked is the smallest, 5 000
     * ms from custom, and each result is filtered per listener by its settings.
     */
    @Test
    fun samplingListenersGetTheResultsTheirSettingsAskFor() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val all = Sampling("all", 10_000, DKMotionSettings.All)
        val custom = Sampling("custom", 5_000, DKMotionSettings.Custom(setOf(DKMotionRequest(IN_VEHICLE, 70), DKMotionRequest(WALKING, 50))))
        val mostProbable = Sampling("most", 60_000, DKMotionSettings.MostProbable(setOf(STILL, WALKING)))
        val none = Sampling("none", 30_000, DKMotionSettings.None)
        runBlocking { listOf(all, custom, mostProbable, none).forEach { DKMotionManager.registerSamplingListener(it) } }
        // intervalAsked(5_000) holds when isIntervalChanged sees no change for a set whose only
        // interval is 5 000.
        assertTrue(intervalAsked(5_000))

        // All keeps every activity that has a DKMotionSamplingType, so TILTING is dropped; Custom
        // keeps IN_VEHICLE at 70 against its minimum 70 but not WALKING at 40 against 50;
        // MostProbable of STILL 30 and WALKING 40 keeps WALKING.
        sendActivities(
            DetectedActivity(DetectedActivity.IN_VEHICLE, 70), DetectedActivity(DetectedActivity.WALKING, 40),
            DetectedActivity(DetectedActivity.STILL, 30), DetectedActivity(DetectedActivity.TILTING, 10)
        )
        sdk.waitUntil { all.received.size == 1 && custom.received.size == 1 && mostProbable.received.size == 1 }
        assertEquals(setOf(DKMotionResult(IN_VEHICLE, 70), DKMotionResult(WALKING, 40), DKMotionResult(STILL, 30)), all.received[0])
        assertEquals(setOf(DKMotionResult(IN_VEHICLE, 70)), custom.received[0])
        assertEquals(setOf(DKMotionResult(WALKING, 40)), mostProbable.received[0])
        // Settings None gets no callback for this result.
        assertEquals(0, none.received.size)

        runBlocking { DKMotionManager.unregisterSamplingListener("custom"); DKMotionManager.unregisterSamplingListener("all") }
        // After the removals the remaining listeners ask for 30 000 and 60 000, yet the interval
        // last asked stays 5 000.
        assertTrue(intervalAsked(5_000))
        sendActivities(DetectedActivity(DetectedActivity.ON_FOOT, 90))
        sdk.waitUntil { mostProbable.received.size == 2 }
        // ON_FOOT is neither of MostProbable's types, so it gets an empty set, and the removed
        // listeners get nothing more.
        assertEquals(listOf(1, 1, emptySet<DKMotionResult>()), listOf(all.received.size, custom.received.size, mostProbable.received[1]))
    }

    /**
     * Without ACTIVITY_RECOGNITION the registration is kept but no PendingIntent is created; after
     * the grant, an activity start brings the retry.
     */
    @Test
    fun missingActivityPermissionIsHeldAndRetriedWhenThePermissionEventComes() {
        sdk.login()
        val listener = Sampling("all", 10_000, DKMotionSettings.All)
        runBlocking { DKMotionManager.registerSamplingListener(listener) }
        assertTrue(SamplingListenerManager.hasMissingPermission)
        assertNull(requested(ActivityRecognitionSamplingReceiver::class.java))

        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // Setting up an activity produces the event on which the held registration is retried.
        Robolectric.buildActivity(Activity::class.java).setup()
        sdk.waitUntil { requested(ActivityRecognitionSamplingReceiver::class.java) != null }
        assertFalse(SamplingListenerManager.hasMissingPermission)
        sendActivities(DetectedActivity(DetectedActivity.ON_FOOT, 80))
        sdk.waitUntil { listener.received.isNotEmpty() }
        assertEquals(setOf(DKMotionResult(ON_FOOT, 80)), listener.received.single())
    }

    @Test
    fun transitionListenersGetTheirMatchingTransitions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val drive = Transitions("drive", setOf(DKTransitionRequest(DKMotionTransitionType.IN_VEHICLE, ENTER), DKTransitionRequest(DKMotionTransitionType.STILL, EXIT)))
        val walk = Transitions("walk", setOf(DKTransitionRequest(DKMotionTransitionType.WALKING, ENTER)))
        runBlocking { DKMotionManager.registerTransitionListener(drive); DKMotionManager.registerTransitionListener(walk) }

        // drive asked for IN_VEHICLE enter and STILL exit, walk for WALKING enter; WALKING exit
        // matches nobody, and each listener gets only its own pairs in one set.
        sendTransitions(
            DetectedActivity.IN_VEHICLE to ENTER.rawValue, DetectedActivity.WALKING to ENTER.rawValue,
            DetectedActivity.WALKING to EXIT.rawValue, DetectedActivity.STILL to EXIT.rawValue
        )
        sdk.waitUntil { drive.received.size == 1 && walk.received.size == 1 }
        assertEquals(setOf(DKTransitionResult(DKMotionTransitionType.IN_VEHICLE, ENTER), DKTransitionResult(DKMotionTransitionType.STILL, EXIT)), drive.received[0])
        assertEquals(setOf(DKTransitionResult(DKMotionTransitionType.WALKING, ENTER)), walk.received[0])

        runBlocking { DKMotionManager.unregisterTransitionListener("walk") }
        // With walk removed, its WALKING enter reaches nobody, while drive still gets IN_VEHICLE
        // enter as its second set.
        sendTransitions(DetectedActivity.WALKING to ENTER.rawValue, DetectedActivity.IN_VEHICLE to ENTER.rawValue)
        sdk.waitUntil { drive.received.size == 2 }
        assertEquals(1, walk.received.size)
    }

    /**
     * Broadcasts straight to the receivers by explicit intent, without registered PendingIntents
     * or a granted permission, to show the two timestamps are tracked separately.
     */
    @Test
    fun lastUpdatesAreKeptApartForSamplingAndTransitions() {
        val sent = System.currentTimeMillis()
        app.sendBroadcast(Intent(app, ActivityRecognitionSamplingReceiver::class.java).putExtra(
            "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
            ActivityRecognitionResult(listOf(DetectedActivity(DetectedActivity.STILL, 100)), sent, SystemClock.elapsedRealtime())
        ))
        // Waits until the sampling timestamp is at least the time read before sending.
        sdk.waitUntil { DKMotionManager.samplingLastUpdate >= sent }
        // No transition has been received yet, so its timestamp is still 0.
        assertEquals(0L, DKMotionManager.transitionLastUpdate)

        val transition = Intent(app, ActivityRecognitionTransitionReceiver::class.java)
        SafeParcelableSerializer.serializeToIntentExtra(
            ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.STILL, EXIT.rawValue, 0L))), transition,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT"
        )
        // Saved so the transition broadcast can be shown not to move the sampling timestamp.
        val samplingUpdate = DKMotionManager.samplingLastUpdate
        app.sendBroadcast(transition)
        sdk.waitUntil { DKMotionManager.transitionLastUpdate >= sent }
        assertEquals(samplingUpdate, DKMotionManager.samplingLastUpdate)
    }
}
