/*
 * Exercises the SDK's automatic trip starts under Robolectric by sending what the platform would
 * send: activity results and transitions through the PendingIntents the SDK registered, Bluetooth
 * ACL broadcasts, BLE scan results, a geofence exit and a car-connection content provider. Each
 * test reads two outcomes. One is the start modes of the recorder service intents the SDK asked
 * Android to start, collected by starts(). The other is the potential starts the listener
 * collects. The waiting helpers (motionHandled, appOpened, syncVehicles) are there because the SDK
 * reacts asynchronously, so an assertion made before them would see no effect yet.
 */
package com.melnebex.drivekit.tripanalysis

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.location.Location
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.PowerManager
import android.os.SystemClock
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Tasks
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.trip.TripsQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionSamplingReceiver
import com.melnebex.drivekit.motionutils.receiver.ActivityRecognitionTransitionReceiver
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.service.recorder.RecorderService
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursDayConfiguration
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.vehicle.DriveKitVehicle
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.job
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID

/**
 * The starts of a trip the SDK takes from the device, from the app's start with auto start
 * activated and battery optimisation ignored. Play services, the car host and the Bluetooth stack
 * are absent here: the tests play their part, with the intents, broadcasts and scan results they
 * would send.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = TripTestApp::class)
class AutoStartTest {
    /**
     * The seeded server data holds a vehicle in BEACON detection mode with beacon UUID_1, major 1
     * and minor 2, and one trip whose endTripLocation latitude is 45.77. The beacon test and the
     * geofence-after-permission test depend on these values.
     */
    @get:Rule
    val sdk = SdkTestSupport(
        """{"apiKey": "test-api-key", "vehicles": [{"vehicleId": "v1", "status": "ENABLED", "name": "Van", "detectionMode": "BEACON",
        "beaconIdentifier": {"proximityUuid": "$UUID_1", "major": 1, "minor": 2, "uniqueId": "B1"}}],
        "trips": [{"itinId": "t1", "status": true, "endDate": "2024-05-02T10:30:00.000+0000",
        "itineraryStatistics": {"distance": 12.5, "transportationMode": 1}, "endTripLocation": {"latitude": 45.77, "longitude": 4.88, "accuracy": 10.0}}]}"""
    )
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    /**
     * Synchronized because the listener adds to it while waitUntil conditions on the test thread
     * read it.
     */
    private val potentialStarts = Collections.synchronizedList(mutableListOf<StartMode>())
    private val listener = object : TripListener {
        override fun potentialTripStart(startMode: StartMode) { potentialStarts += startMode }
    }
    private lateinit var driver: TripDriver

    /**
     * Runs before every test, so each test starts with permissions granted, the adapter on,
     * battery optimisation ignored, a logged-in user and auto start active.
     */
    @Before
    fun appStart() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        sdk.login()
        driver = TripDriver(sdk)
        DriveKitTripAnalysis.addTripListener(listener)
        DriveKitTripAnalysis.monitorPotentialTripStart = true
        DriveKitTripAnalysis.activateAutoStart(true)
        // sendActivity dereferences this PendingIntent with !!, so it would throw if a test sent a
        // result before the SDK had registered the sampling receiver.
        sdk.waitUntil { requested(ActivityRecognitionSamplingReceiver::class.java) != null }
    }

    /** The PendingIntent the SDK handed to Play services for this receiver, or null. */
    private fun requested(receiver: Class<*>): PendingIntent? =
        PendingIntent.getBroadcast(app, 0, Intent(app, receiver), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)

    /**
     * Keeps every started-service intent across calls, because nextStartedService hands each
     * intent out only once. Counts in starts() are therefore totals, not new arrivals. For
     * example, starts(1) followed by starts(2) returns both modes. starts(0) returns at once with
     * whatever has already arrived.
     */
    private val services = mutableListOf<Intent>()

    /** Waits until the SDK asked Android for [count] recorder services in all; gives their start modes. */
    private fun starts(count: Int): List<StartMode> {
        // Each check of the condition drains the pending intents; generateSequence stops at the
        // first null.
        sdk.waitUntil {
            services += generateSequence { shadowOf(app).nextStartedService }
            services.size >= count
        }
        // Every collected intent must carry a StartMode under this key, otherwise the non-null
        // cast throws.
        return services.map { it.getSerializableExtra("startModeExtra") as StartMode }
    }

    /** Waits until motionutils handed the activity results sent to its listeners. */
    private fun motionHandled() = sdk.waitUntil { DKMotionManager.scope.coroutineContext.job.children.none() }

    /**
     * Wraps a single activity with the given confidence in an ActivityRecognitionResult and sends
     * it under the extra key Play services uses, through the SDK's own sampling PendingIntent.
     */
    private fun sendActivity(type: Int, confidence: Int) {
        val result = ActivityRecognitionResult(listOf(DetectedActivity(type, confidence)), System.currentTimeMillis(), SystemClock.elapsedRealtime())
        requested(ActivityRecognitionSamplingReceiver::class.java)!!
            .send(app, 0, Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result))
    }

    /**
     * Sends one transition event with transition type 0, the value of
     * ActivityTransition.ACTIVITY_TRANSITION_ENTER, through the SDK's transition PendingIntent.
     */
    private fun sendTransitionEnter(type: Int) {
        val intent = Intent()
        // ActivityTransitionResult is stored as a serialized safe parcel, not as a plain
        // Parcelable extra.
        SafeParcelableSerializer.serializeToIntentExtra(
            ActivityTransitionResult(listOf(ActivityTransitionEvent(type, 0, 0L))), intent,
            "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT"
        )
        requested(ActivityRecognitionTransitionReceiver::class.java)!!.send(app, 0, intent)
    }

    /** Play services' geofencing, absent here: the requests the SDK makes are kept. */
    private fun installGeofencing(): MutableList<Pair<GeofencingRequest, PendingIntent>> {
        val added = mutableListOf<Pair<GeofencingRequest, PendingIntent>>()
        // Answers every GeofencingClient call with an already completed Task. Only addGeofences is
        // recorded, and its arguments are read in the order request, PendingIntent.
        val client = Proxy.newProxyInstance(GeofencingClient::class.java.classLoader, arrayOf(GeofencingClient::class.java)) { _, method, args ->
            if (method.name == "addGeofences") added += args[0] as GeofencingRequest to args[1] as PendingIntent
            Tasks.forResult<Void?>(null)
        }
        // Replaces the static geofencingClient field of GeofenceManager. It must run before the
        // SDK adds geofences, otherwise those requests never reach the list.
        GeofenceManager::class.java.getDeclaredField("geofencingClient").apply { isAccessible = true }.set(null, client)
        return added
    }

    /** The app comes to the foreground: DriveKit checks the permissions and tells of the changes, here [seen]. */
    private fun appOpened(seen: EventType) {
        // setup() resumes the activity, which brings the app to the foreground. The rest of the
        // lifecycle then tears the activity down.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        // Returns only once an event of type seen has been saved.
        sdk.waitUntil { seen.getSavedEvent()?.type == seen }
    }

    private fun device(address: String, name: String, deviceClass: Int): BluetoothDevice = adapter.getRemoteDevice(address).also {
        shadowOf(it).setName(name)
        // BluetoothClass has no public constructor, so it is read back from a Parcel holding just
        // the device class int. setDataPosition(0) rewinds the parcel so createFromParcel reads
        // that int.
        val parcel = Parcel.obtain().apply { writeInt(deviceClass); setDataPosition(0) }
        shadowOf(it).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel))
    }

    private fun connect(device: BluetoothDevice, connected: Boolean = true) {
        // The shadow's connection state is set before the broadcast, so state and broadcast agree
        // when it is handled.
        shadowOf(device).setConnected(connected)
        val action = if (connected) BluetoothDevice.ACTION_ACL_CONNECTED else BluetoothDevice.ACTION_ACL_DISCONNECTED
        app.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    /** An iBeacon advertisement reaching the running BLE scan. */
    private fun beaconInRange(uuid: String, major: Int, minor: Int) {
        val id = UUID.fromString(uuid)
        // A fixed header, then the UUID's 16 bytes, major and minor as two-byte values, and one
        // trailing byte: 9 + 16 + 4 + 1 = 30 bytes, so array() returns the frame exactly.
        val frame = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 26, -1, 0x4C, 0, 2, 0x15))
            .putLong(id.mostSignificantBits).putLong(id.leastSignificantBits)
            .putShort(major.toShort()).putShort(minor.toShort()).put(-59).array()
        // The advertiser's address is fixed; the beacon is told apart only by the UUID, major and
        // minor in the frame.
        val result = ScanResult(adapter.getRemoteDevice("00:11:22:33:44:99"), ScanRecord.parseFromBytes(frame), -60, 0L)
        sdk.waitUntil { shadowOf(adapter.bluetoothLeScanner).activeScans.isNotEmpty() }
        // single() requires exactly one running scan; with none or several this throws instead of
        // delivering the result.
        shadowOf(adapter.bluetoothLeScanner).activeScans.single().scanCallback()!!.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
    }

    /**
     * Completing the vehicle query loads the seeded BEACON vehicle, so its beacon is known before
     * an advertisement arrives.
     */
    private fun syncVehicles() {
        var synced = false
        DriveKitVehicle.getVehiclesOrderByNameAsc(object : VehicleListQueryListener {
            override fun onResponse(status: VehicleSyncStatus, vehicles: List<Vehicle>) { synced = true }
        })
        sdk.waitUntil { synced }
    }

    @Test
    fun anInVehicleActivityStartsAGpsTripAndABicycleOneItsMode() {
        // A sampled bicycle activity gives a BICYCLE_ACTIVITY start. An IN_VEHICLE enter
        // transition then adds a GPS start, and both are also reported as potential starts, in the
        // same order.
        sendActivity(DetectedActivity.ON_BICYCLE, 80)
        assertEquals(listOf(StartMode.BICYCLE_ACTIVITY), starts(1))
        sendTransitionEnter(DetectedActivity.IN_VEHICLE)
        assertEquals(listOf(StartMode.BICYCLE_ACTIVITY, StartMode.GPS), starts(2))
        sdk.waitUntil { potentialStarts == listOf(StartMode.BICYCLE_ACTIVITY, StartMode.GPS) }

        // services[1] is the GPS intent. Starting the recorder service with it moves the recorder
        // to STARTING, and the current trip keeps that intent's start mode.
        Robolectric.buildService(RecorderService::class.java, services[1]).create().startCommand(0, 1)
        sdk.waitUntil { DriveKitTripAnalysis.getRecorderState() == State.STARTING }
        assertEquals(StartMode.GPS, DriveKitTripAnalysis.getCurrentTripInfo()!!.startMode)
    }

    @Test
    fun theGeofenceExitAroundTheLastTripsEndStartsAPotentialTrip() {
        val geofences = installGeofencing()
        // A short manual trip, so that stopping it leaves a last trip end around which a geofence
        // is placed.
        driver.startManualTrip()
        driver.drive(30.0, 40.0, 50.0, 50.0, 50.0, 40.0, 30.0)
        DriveKitTripAnalysis.stopTrip()
        sdk.waitUntil { geofences.isNotEmpty() }
        driver.awaitInactive()
        val end = DriveKitTripAnalysis.getLastTripLocation()!!
        // The last request is the one made for this trip's end. Its single geofence is centred on
        // getLastTripLocation, with a 120 radius.
        val (request, pendingIntent) = geofences.last()
        val geofence = request.geofences.single()
        assertEquals(end.latitude, geofence.latitude, 1e-6)
        assertEquals(end.longitude, geofence.longitude, 1e-6)
        assertEquals(120f, geofence.radius)

        // Play services tells of the exit with the geofence, marshalled, and the location that crossed it.
        val parcel = Parcel.obtain().apply { (geofence as Parcelable).writeToParcel(this, 0) }
        // 0.01 degree of latitude is about 1.1 km, well outside the 120 m radius.
        val outside = Location("fused").apply { latitude = end.latitude + 0.01; longitude = end.longitude }
        pendingIntent.send(app, 0, Intent()
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location", outside))
        // The exit starts exactly one trip, in GEOZONE mode.
        assertEquals(listOf(StartMode.GEOZONE), starts(1))
        sdk.waitUntil { potentialStarts == listOf(StartMode.GEOZONE) }
    }

    @Test
    fun aKnownBluetoothDeviceStartsATripAndAnUnknownCarAudioOneToo() {
        // Only this address is registered, so it gives BLUETOOTH.
        DriveKitTripAnalysis.setBluetoothDevices(listOf(BluetoothData("00:11:22:33:44:55", "My car")))
        connect(device("00:11:22:33:44:55", "My car", BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE))
        assertEquals(listOf(StartMode.BLUETOOTH), starts(1))

        // Of the two unknown devices, only the car audio one adds a start, UNKNOWN_BLUETOOTH; the
        // headphones add none. A third start collected by starts(2) would fail the list
        // comparison.
        connect(device("66:77:88:99:AA:BB", "Headphones", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES))
        connect(device("66:77:88:99:AA:CC", "Rental car", BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO))
        assertEquals(listOf(StartMode.BLUETOOTH, StartMode.UNKNOWN_BLUETOOTH), starts(2))
        sdk.waitUntil { potentialStarts == listOf(StartMode.BLUETOOTH, StartMode.UNKNOWN_BLUETOOTH) }
        // The trip counters keep the device of the latest Bluetooth start.
        assertEquals("66:77:88:99:AA:CC", TripRecorderController.tripCounters.lastDevice!!.macAddress)
    }

    @Test
    fun aVehicleBeaconStartsATripWhenBeaconStartIsAllowed() {
        // Must run first: before the sync, the beacon belongs to no known vehicle.
        syncVehicles()
        beaconInRange(UUID_1, 1, 2)
        assertEquals(listOf(StartMode.BEACON), starts(1))

        // With beacon starts disallowed, the same beacon is still reported as a potential start,
        // but no second recorder service is asked for.
        DriveKitTripAnalysis.allowBeaconTripStart = false
        beaconInRange(UUID_1, 1, 2)
        sdk.waitUntil { potentialStarts == listOf(StartMode.BEACON, StartMode.BEACON) }
        assertEquals(listOf(StartMode.BEACON), starts(1))
    }

    /**
     * Answers every query with one row whose CarConnectionState column holds connectionType. Every
     * write operation changes nothing.
     */
    class CarHost : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(connectionType)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * Kept in a companion, so the value is shared by all provider instances and lasts across
         * tests in the same process.
         */
        companion object { var connectionType = 0 }
    }

    @Test
    fun aConnectedCarStartsATrip() {
        // Registered under the authority the SDK queries, so the query made after the broadcast
        // reaches this provider.
        Robolectric.setupContentProvider(CarHost::class.java, "androidx.car.app.connection")
        CarHost.connectionType = 2
        // The broadcast makes the SDK read the provider; with connectionType set to 2 first, one
        // CONNECTED_CAR start follows.
        app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        assertEquals(listOf(StartMode.CONNECTED_CAR), starts(1))
    }

    @Test
    fun pairedDevicesAndTheDeviceConfigurationEvents() {
        val car = device("00:11:22:33:44:55", "My car", BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO)
        shadowOf(adapter).setBondedDevices(setOf(car))
        // The paired devices are read from the adapter's bonded set, as address and name pairs.
        assertEquals(listOf("00:11:22:33:44:55" to "My car"), DriveKitTripAnalysis.getBluetoothPairedDevices().map { it.macAddress to it.name })

        // Beacons set while Bluetooth scanning is not allowed: the scan starts once it is.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        appOpened(EventType.PERMISSION_NEARBY_DENIED)
        DriveKitTripAnalysis.setBeacons(listOf(BeaconData(UUID_1)))
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Granting the permission alone starts no scan; the SDK notices the change only when the
        // app comes to the foreground.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty())
        appOpened(EventType.PERMISSION_NEARBY_GRANTED)
        assertEquals(1, shadowOf(adapter.bluetoothLeScanner).activeScans.size)

        // A last trip location learnt without location permission: its geofence is added once allowed.
        val geofences = installGeofencing()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        appOpened(EventType.PERMISSION_LOCATION_DENIED)
        // Syncing the trips stores the seeded trip's end, at latitude 45.77.
        var synced = false
        DriveKitDriverData.getTripsOrderByDateDesc(object : TripsQueryListener {
            override fun onResponse(status: TripsSyncStatus, trips: List<Trip>) { synced = true }
        })
        sdk.waitUntil { synced }
        // With location denied, no geofence is added for that end, yet.
        assertTrue(geofences.isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        appOpened(EventType.PERMISSION_LOCATION_GRANTED)
        // Once location is granted and the app is opened, the geofence is added at the synced end.
        assertEquals(45.77, geofences.single().first.geofences.single().latitude, 1e-9)
    }

    @Test
    fun withAutoStartOffTheDeviceOnlyTellsOfPotentialStarts() {
        // Auto start is turned off after setup, so both triggers below are only reported.
        DriveKitTripAnalysis.activateAutoStart(false)
        DriveKitTripAnalysis.setBluetoothDevices(listOf(BluetoothData("00:11:22:33:44:55", "My car")))
        sendActivity(DetectedActivity.IN_VEHICLE, 80)
        // Waiting here keeps GPS ahead of BLUETOOTH in potentialStarts, which the list comparison
        // requires.
        motionHandled()
        connect(device("00:11:22:33:44:55", "My car", BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE))
        sdk.waitUntil { potentialStarts == listOf(StartMode.GPS, StartMode.BLUETOOTH) }
        // Nothing was asked of Android: no recorder service was started.
        assertEquals(emptyList<StartMode>(), starts(0))
    }

    @Test
    fun batteryOptimisationHoldsBackgroundStartsButNotActivityTransitions() {
        // Battery optimisation now applies to the app.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
        DriveKitTripAnalysis.setBluetoothDevices(listOf(BluetoothData("00:11:22:33:44:55", "My car")))
        connect(device("00:11:22:33:44:55", "My car", BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE))
        sendActivity(DetectedActivity.IN_VEHICLE, 80)
        motionHandled()
        // Neither the known Bluetooth device nor the sampled IN_VEHICLE activity starts a trip.
        assertEquals(emptyList<StartMode>(), starts(0))
        sendTransitionEnter(DetectedActivity.IN_VEHICLE)
        // An enter transition still starts a GPS trip.
        assertEquals(listOf(StartMode.GPS), starts(1))
        // Unlike in the first test, the transition's start is not reported as a potential start
        // either.
        assertTrue(potentialStarts.isEmpty())
    }

    @Test
    fun aCancelledTripHoldsMotionStartsUntilTheDriverIsOnFoot() {
        // A trip stopped without any driving, which the test treats as cancelled.
        driver.startManualTrip()
        DriveKitTripAnalysis.stopTrip()
        driver.awaitInactive()
        sendActivity(DetectedActivity.IN_VEHICLE, 80)
        motionHandled()
        // After it, an IN_VEHICLE activity starts nothing.
        assertEquals(emptyList<StartMode>(), starts(0))
        // An ON_FOOT result at confidence 60 lifts the hold. The next IN_VEHICLE activity then
        // starts a GPS trip; starts(1) does its own waiting, so no motionHandled is needed before
        // it.
        sendActivity(DetectedActivity.ON_FOOT, 60)
        motionHandled()
        sendActivity(DetectedActivity.IN_VEHICLE, 80)
        assertEquals(listOf(StartMode.GPS), starts(1))
    }

    @Test
    fun nothingStartsOutsideTheLoggedHoursOrWithoutLocationPermission() {
        DriveKitTripAnalysis.setBluetoothDevices(listOf(BluetoothData("00:11:22:33:44:55", "My car")))
        val car = device("00:11:22:33:44:55", "My car", BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)
        // Working hours as a sync stores them: no trip is logged on any day.
        DriveKitSharedPreferencesUtils.setSerializable("drivekit-working-hours", DKWorkingHours(true,
            DKWorkingHoursTimeSlotStatus.DISABLED, DKWorkingHoursTimeSlotStatus.DISABLED,
            DKDay.values().map { DKWorkingHoursDayConfiguration(it, entireDayOff = true, startTime = null, endTime = null) }))
        // With every day off, connecting the known car is reported as a potential start but starts
        // no trip.
        connect(car)
        sdk.waitUntil { potentialStarts.size == 1 }
        // Working hours no longer block, but fine location is now denied.
        DriveKitSharedPreferencesUtils.remove("drivekit-working-hours")
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Disconnecting first makes the reconnect a new ACL_CONNECTED event. It gives a second
        // potential start and still no recorder service.
        connect(car, connected = false)
        connect(car)
        sdk.waitUntil { potentialStarts.size == 2 }
        assertEquals(emptyList<StartMode>(), starts(0))
    }

    companion object {
        /**
         * Shared by the seeded vehicle's beacon, beaconInRange and setBeacons; a beacon only
         * matches when it uses this value.
         */
        const val UUID_1 = "e2c56db5-dffb-48d2-b060-d0f5a71096e0"
    }
}
