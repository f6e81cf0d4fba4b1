package com.melnebex.drivekit.tripsimulator

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.PhoneSensors
import com.melnebex.drivekit.tripanalysis.TripDriver
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppOpsManager
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The test providers of Android's location service, which Robolectric's LocationManager lacks: a
 * location set on the added "gps" test provider reaches the app's GPS listeners as a fix, and an
 * unknown provider is refused as the service refuses it.
 */
@Implements(LocationManager::class)
class TestProviderLocationManager : ShadowLocationManager() {
    val testProviders = mutableSetOf<String>()

    @Implementation
    @Suppress("UNUSED_PARAMETER")
    protected fun addTestProvider(
        provider: String, requiresNetwork: Boolean, requiresSatellite: Boolean, requiresCell: Boolean, hasMonetaryCost: Boolean,
        supportsAltitude: Boolean, supportsSpeed: Boolean, supportsBearing: Boolean, powerUsage: Int, accuracy: Int
    ) {
        testProviders += provider
    }

    @Implementation
    protected fun setTestProviderEnabled(provider: String, enabled: Boolean) {
        require(provider in testProviders) { "Provider \"$provider\" unknown" }
        setProviderEnabled(provider, enabled)
    }

    @Implementation
    protected fun setTestProviderLocation(provider: String, location: Location) {
        require(provider in testProviders) { "Provider \"$provider\" unknown" }
        simulateLocation(Location(location).apply { isMock = true })
    }

    @Implementation
    protected fun removeTestProvider(provider: String) {
        require(testProviders.remove(provider)) { "Provider \"$provider\" unknown" }
    }
}

/**
 * The app-op check as Android's service makes it (Robolectric answers it "allowed" whatever the
 * mode set): the op's mode for the app, a SecurityException when it is "errored".
 */
@Implements(AppOpsManager::class)
class CheckingAppOpsManager : ShadowAppOpsManager() {
    @Implementation
    protected fun checkOp(op: Int, uid: Int, packageName: String): Int =
        checkOpNoThrow(op, uid, packageName).also { if (it == AppOpsManager.MODE_ERRORED) throw SecurityException("op $op denied") }
}

/**
 * A device set up for the simulator as its guide asks: developer options on, this app chosen as
 * the mock location app, location and activity permissions granted, no battery optimisation, the
 * motion sensors crash detection needs; auto start on. [fixes] keeps what the listener heard.
 */
internal class SimulatorDevice(private val sdk: SdkTestSupport, developerMode: Boolean = true, mockLocation: Boolean = true) {
    private val app = RuntimeEnvironment.getApplication()
    val driver = TripDriver(sdk)
    val fixes = java.util.Collections.synchronizedList(mutableListOf<Pair<Location, Long>>())
    val listener = object : DKTripSimulatorListener {
        override fun onLocationSent(location: Location, durationSinceStart: Long) {
            fixes += Location(location) to durationSinceStart
        }
    }
    val locationManager: TestProviderLocationManager
        get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager) as TestProviderLocationManager

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // Robolectric's Settings.Secure keeps its own values, where a device reads this setting
        // (moved to Settings.Global) from Global.
        Settings.Secure.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (developerMode) 1 else 0)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName,
            if (mockLocation) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        PhoneSensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE)
        DriveKitTripAnalysis.activateAutoStart(true)
    }

    /** Starts [preset]; once the SDK asked for its recorder service, runs it as Android would. */
    fun startRecording(preset: PresetTrip) {
        check(DriveKitTripSimulator.start(preset, listener))
        sdk.waitUntil { shadowOf(app).peekNextStartedService() != null }
        driver.runRecorderService()
    }

    /** Lets the clock run one second at a time: the simulator sends a fix each second. */
    fun seconds(count: Int) = repeat(count) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
}
