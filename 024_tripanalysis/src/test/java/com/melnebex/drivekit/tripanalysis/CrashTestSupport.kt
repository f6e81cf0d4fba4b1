package com.melnebex.drivekit.tripanalysis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import com.melnebex.drivekit.core.utils.LocalBroadcast
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashAlert
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackNotification
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.receiver.CrashSimulatorReceiver
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripsimulator.getCrashData
import com.melnebex.drivekit.tripsimulator.PresetTrip
import com.melnebex.drivekit.tripsimulator.model.PresetTripCrash1
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.TimeUnit

/** The app's screen that a crash notification opens. */
class CrashAlertActivity : Activity()

/**
 * The phone's motion sensors, fed through Robolectric's SensorManager. The SDK samples the latest
 * value of each at 100 Hz, so a value holds until the next event.
 */
internal class PhoneSensors(vararg types: Int = ALL) {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    init {
        types.forEach { shadowOf(manager).addSensor(ShadowSensor.newInstance(it)) }
    }

    fun send(type: Int, vararg values: Float) {
        val sensor = manager.getDefaultSensor(type)
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(System.nanoTime()).build(), sensor)
    }

    /** A car driving on: gravity, a little vibration, the phone's attitude and the air pressure. */
    fun driving() {
        send(Sensor.TYPE_ACCELEROMETER, 0.3f, 0.2f, 9.81f)
        send(Sensor.TYPE_LINEAR_ACCELERATION, 0.3f, 0.2f, 0.1f)
        send(Sensor.TYPE_GYROSCOPE, 0.01f, 0.02f, 0.01f)
        send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0f, 1f)
        send(Sensor.TYPE_PRESSURE, 1013.2f)
    }

    /** A linear acceleration of [x] m/s² held for [ms] milliseconds, then back to driving. */
    fun shock(x: Float, ms: Long) {
        send(Sensor.TYPE_LINEAR_ACCELERATION, x, 0f, 0f)
        Thread.sleep(ms)
        send(Sensor.TYPE_LINEAR_ACCELERATION, 0.3f, 0.2f, 0.1f)
    }

    companion object {
        val ALL = intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_PRESSURE)
    }
}

/** Keeps what the trip listeners hear of crashes. */
internal class CrashLog : TripListener {
    val crashes = java.util.Collections.synchronizedList(mutableListOf<DKCrashInfo>())
    val feedbacks = java.util.Collections.synchronizedList(mutableListOf<Pair<CrashFeedbackType, CrashFeedbackSeverity>>())

    override fun crashDetected(crashInfo: DKCrashInfo) { crashes += crashInfo }
    override fun crashFeedbackSent(crashInfo: DKCrashInfo, feedbackType: CrashFeedbackType, severity: CrashFeedbackSeverity) {
        feedbacks += feedbackType to severity
    }
}

internal fun crashFeedbackConfig(velocityThreshold: Double = 0.0) = DKCrashFeedbackConfig(
    DKCrashFeedbackNotification(android.R.drawable.ic_dialog_alert, channelName = "Crash", notificationId = 42,
        title = "Are you OK?", message = "A crash was detected", activity = CrashAlertActivity::class.java,
        crashAlert = DKCrashAlert.VIBRATION),
    velocityThreshold
)

/** The movements of the trip simulator's crash presets. */
internal val simulatorMovements: Movements get() = getCrashData(PresetTrip.TRIP_WITH_CRASH_1(PresetTripCrash1.CONFIRMED_40KMH))!!

/**
 * What the trip simulator does at the crash point of a crash preset: its receiver registered for
 * the crash broadcast, the broadcast sent with the preset's movements; the receiver acts 20 s later.
 */
internal fun simulateCrash(crashDate: Long = System.currentTimeMillis()) {
    LocalBroadcast.registerReceiver(CrashSimulatorReceiver(), IntentFilter("com.melnebex.sdk.CRASH_RECEIVED"))
    LocalBroadcast.sendBroadcast(
        Intent("com.melnebex.sdk.CRASH_RECEIVED").putExtra("crash_date", crashDate).putExtra("crash_data", simulatorMovements)
    )
    ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
}
