package com.melnebex.drivekit.tripanalysis

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingCanceledState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingConfirmedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingFinishedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingStartedState
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.utils.TripResult
import com.melnebex.drivekit.tripanalysis.service.recorder.RecorderService
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The device of the trip tests: location permissions granted and GPS on, WorkManager run by its
 * test driver; the tests drive by handing GPS fixes to the LocationManager, as the trip simulator
 * does through the GPS test provider.
 */
class TripTestApp : SdkTestSupport.App() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Before the app's providers start DriveKit, while the app has no application context.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            object : ContextWrapper(base) {
                override fun getApplicationContext(): Context = this
            },
            Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }
}

internal class TripDriver(private val sdk: SdkTestSupport) {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var time = System.currentTimeMillis()
    private var latitude = 48.8566
    var service: ServiceController<RecorderService>? = null

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // The battery state a device keeps as a sticky broadcast.
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Runs the foreground service the SDK asked for, as Android would: created, then started. */
    fun runRecorderService() {
        val intent: Intent? = shadowOf(app).nextStartedService
        assertNotNull("the SDK asked for the recorder service", intent)
        service = Robolectric.buildService(RecorderService::class.java, intent).create().startCommand(0, 1)
    }

    /** One fix a second, northwards, at each speed in km/h. */
    fun drive(vararg speedsKmh: Double) {
        speedsKmh.forEach { speed ->
            time += 1000
            latitude += speed / 3.6 / 111_320.0
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = this@TripDriver.latitude
                longitude = 2.3522
                this.speed = (speed / 3.6).toFloat()
                accuracy = 5f
                altitude = 35.0
                bearing = 0f
                time = this@TripDriver.time
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            // Robolectric's LocationManager has no test providers: its simulateLocation hands the
            // fix to the GPS listeners as a GPS test provider would.
            shadowOf(locationManager).simulateLocation(location)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Lets the main looper's clock run, so that the recorder's timeouts fire. */
    fun pass(seconds: Long) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
    }

    /** Starts a manual trip and runs its service: the recorder is running. */
    fun startManualTrip() {
        DriveKitTripAnalysis.startTrip()
        runRecorderService()
        sdk.waitUntil { DriveKitTripAnalysis.getRecorderState() == State.RUNNING }
    }

    /** Waits until the recording ended and the recorder is back to inactive. */
    fun awaitInactive() {
        sdk.waitUntil { DriveKitTripAnalysis.getRecorderState() == State.INACTIVE }
    }
}

/** Keeps the events a trip listener hears, in order, as "event:detail". */
internal class EventLog : TripListener {
    val events = java.util.Collections.synchronizedList(mutableListOf<String>())
    var result: TripResult? = null

    fun has(event: String) = events.any { it == event || it.startsWith("$event:") }

    override fun tripRecordingStarted(state: DKTripRecordingStartedState) { events += "recordingStarted:${state.startMode}" }
    override fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) { events += "recordingConfirmed" }
    override fun tripRecordingCanceled(state: DKTripRecordingCanceledState) { events += "recordingCanceled:${state.cancelationReason}" }
    override fun tripRecordingFinished(state: DKTripRecordingFinishedState) { events += "recordingFinished" }
    override fun tripPoint(tripPoint: TripPoint) { events += "tripPoint:${tripPoint.speed}" }
    override fun tripSavedForRepost() { events += "savedForRepost" }
    override fun sdkStateChanged(state: State) { events += "state:$state" }
    override fun tripFinished(result: TripResult) { this.result = result; events += "finished" }
    @Deprecated("") override fun tripStarted(startMode: StartMode) { events += "started:$startMode" }
    @Deprecated("") override fun tripCancelled(cancelTrip: CancelTrip) { events += "cancelled:$cancelTrip" }
}
