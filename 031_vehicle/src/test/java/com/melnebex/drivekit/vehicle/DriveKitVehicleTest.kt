/*
 * Tests the vehicle module end to end against the SDK test rule's server, seeded from SEED. Before
 * each test a driver logs in; each test then calls the module's public API and checks three
 * things: the listener's answer, what ended up in the local database, and what the server's stored
 * objects now hold. Answer implements the module's listener interfaces and records each callback's
 * arguments. The ask, status and answer helpers block on the rule until an answer arrives and
 * insist there is exactly one. The companion builds the seed JSON, including per-vehicle timelines
 * generated by timelineItem and timeline.
 */
package com.melnebex.drivekit.vehicle

import com.google.gson.JsonObject
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SdkTestSupport
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.entity.TripNotification
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.enums.VehicleType
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleDeleteQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.manager.VehicleRenameQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleAddBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconBatteryStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconRemoveStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleChangeBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleRemoveBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleUpdateBeaconBatteryLevelQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleAddBluetoothQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleBluetoothStatus
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothStatus
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryStatus
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryStatus
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncStatus
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryStatus
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics
import com.melnebex.drivekit.vehicle.picker.CarVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics
import com.melnebex.drivekit.vehicle.picker.TruckVehicleCharacteristicsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehicleModelsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehiclePickerStatus
import com.melnebex.drivekit.vehicle.picker.VehicleVersion
import com.melnebex.drivekit.vehicle.picker.VehicleVersionsQueryListener
import com.melnebex.drivekit.vehicle.picker.VehicleYearsQueryListener
import com.melnebex.drivekit.vehicle.timeline.api.DKTimelineSyncStatus
import com.melnebex.drivekit.vehicle.timeline.api.DKVehicleTimeline
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Uses the runner and application class that SdkTestSupport provides, which the rule below is
 * built to run with.
 */
@RunWith(SdkTestSupport.Runner::class)
@Config(application = SdkTestSupport.App::class)
class DriveKitVehicleTest {

    /**
     * JUnit creates a new test class instance for every test, so each test gets its own rule and a
     * server seeded afresh from SEED; changes made by one test never reach another.
     */
    @get:Rule
    val sdk = SdkTestSupport(SEED)

    /**
     * Every API call below assumes a logged-in driver, so the login happens before each test
     * rather than inside it.
     */
    @Before
    fun login() {
        sdk.login()
    }

    /** Makes a call with a listener of the module and returns its one answer: the status, then what came with it. */
    private fun ask(call: (Answer) -> Unit): List<Any?> {
        // A fresh recorder is made per call, so got only ever holds this call's answers.
        val answer = Answer()
        call(answer)
        // Polls until the listener has answered at least once; the module answers asynchronously,
        // so reading got straight after call would usually find it empty.
        sdk.waitUntil { answer.got.isNotEmpty() }
        // single() fails the test if more than one answer was recorded by then. The inner list is
        // [status, payload...] in the listener's parameter order.
        return answer.got.single()
    }

    /**
     * Keeps only element 0, the status, for calls whose payload the test does not check.
     */
    private fun status(call: (Answer) -> Unit): Any? = ask(call)[0]

    /**
     * Serves listeners declared as Kotlin function types (replace and timeline calls), which
     * Answer cannot implement. The caller packs the lambda's arguments into one T, often a Pair.
     */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        val answers = mutableListOf<T>()
        call { answers.add(it) }
        sdk.waitUntil { answers.isNotEmpty() }
        return answers.single()
    }

    /**
     * Called without a SynchronizationType, this is the server sync that fills the local database.
     * Many tests start with it so that v1 and v2 exist locally.
     */
    private fun sync() = ask { DriveKitVehicle.getVehiclesOrderByNameAsc(it) }

    /**
     * Returns null when the vehicle is absent locally, e.g. a disabled vehicle (v3) or one just
     * deleted or replaced.
     */
    private fun local(vehicleId: String) = DbVehicleAccess.findVehicle(vehicleId).executeOne()

    /**
     * Returns the server's live JSON object, so the test can both inspect it and change it with
     * addProperty to simulate changes made on the server. The !! fails the test on an unknown id.
     */
    private fun serverVehicle(vehicleId: String) = sdk.server.find("vehicles", "vehicleId", vehicleId)!!

    @Test
    fun syncsVehiclesAndSyncsAgainWhenTheServerAsks() {
        // Counts vehiclesUpdated callbacks, so the test can check that one sync fires exactly one
        // notification.
        var updates = 0
        DriveKitVehicle.addListener(object : DriveKitVehicleListener {
            override fun vehiclesUpdated() {
                updates++
            }
        })
        // A second caller while the sync runs gets the cache at once; the first one gets the sync.
        val first = Answer()
        // Both requests are issued before any waiting, so the second one arrives while the first
        // sync is still running.
        val second = Answer()
        DriveKitVehicle.getVehiclesOrderByNameAsc(first)
        DriveKitVehicle.getVehiclesOrderByNameAsc(second)
        sdk.waitUntil { first.got.isNotEmpty() }
        // The second caller gets an empty list: nothing had been stored yet when it was answered
        // from the cache.
        assertEquals(listOf(listOf(VehicleSyncStatus.SYNC_ALREADY_IN_PROGRESS, emptyList<Vehicle>())), second.got)
        assertEquals(VehicleSyncStatus.NO_ERROR, first.got.single()[0])
        // The result is sorted by name, so "Alpha van" (v2) comes before "Zoe car" (v1). v3 is
        // missing because it is DISABLED in the seed.
        assertEquals(listOf("Alpha van", "Zoe car"), (first.got.single()[1] as List<*>).map { (it as Vehicle).name })
        assertEquals(1, updates)
        // The seed's beaconIdentifier (proximityUuid U1, major 1, minor 2, uniqueId B1) is stored
        // on the vehicle as this Beacon.
        assertEquals(Beacon("U1", 1, 2, "B1"), local("v1")!!.beacon)
        // The vehicle sync also stores the seeded odometer: distance 1200.0 and its single
        // history.
        assertEquals(1200.0, DriveKitVehicle.odometerQuery().whereEqualTo("vehicleId", "v1").queryOne().executeOne()!!.distance, 0.0)
        assertEquals(1, DriveKitVehicle.odometerHistoriesQuery().whereEqualTo("vehicleId", "v1").query().execute().size)
        assertNull(local("v3"))

        // The server disables v2 and asks for a sync in a response header: the module syncs the
        // vehicles changed since the last sync.
        serverVehicle("v2").addProperty("status", "DISABLED")
        // An updatedAt one millisecond in the future places v2's change after the previous sync
        // time, so the incremental sync below includes it.
        serverVehicle("v2").addProperty("updatedAt", System.currentTimeMillis() + 1)
        // From now on the server adds this header to its responses. Any module request can then
        // carry the sync request back.
        sdk.server.`object`("responseHeaders").addProperty("x-dk-vehicles-sync-requested", "event-1")
        // getOdometer is only a request to receive the header; its answer is ignored.
        DriveKitVehicle.getOdometer("v1", Answer())
        // The module reacts on its own, so the test waits until the disabled v2 is gone from the
        // local database.
        sdk.waitUntil { local("v2") == null }
        // This is the newest vehicle list request the server received. A lastUpdate above 0 shows
        // it asked only for changes since the previous sync.
        val lastUpdate = sdk.server.requests().last { it.startsWith("GET /v2/drivekit/driver/vehicles?") }
        assertTrue(Regex("lastUpdate=([0-9]+)").find(lastUpdate)!!.groupValues[1].toLong() > 0)
        // With SynchronizationType.CACHE the answer comes from the local database alone, now
        // holding only v1.
        assertEquals(listOf(VehicleSyncStatus.CACHE_DATA_ONLY, listOf(local("v1"))),
            ask { DriveKitVehicle.getVehiclesOrderByNameAsc(it, SynchronizationType.CACHE) })
    }

    @Test
    fun createsCarTruckAndCustomVehicles() {
        // dqIndex AU1 matches a row of the seeded car catalog.
        val audi = CarCharacteristics(VehicleBaseCharacteristics(brand = "Audi", model = "A3", dqIndex = "AU1", typeIndex = 2, engineIndex = 1))
        // The trailing true is checked below to reappear as liteConfig on the stored vehicle.
        val (status, car) = ask { DriveKitVehicle.createCarVehicle(audi, "My A3", DetectionMode.BLUETOOTH, it, true) }
        assertEquals(VehicleManagerStatus.SUCCESS, status)
        val carId = (car as Vehicle).vehicleId
        assertEquals("My A3", local(carId)!!.name)
        assertTrue(local(carId)!!.liteConfig)
        // The detection mode also reaches the server's copy of the new vehicle.
        assertEquals("BLUETOOTH", serverVehicle(carId).get("detectionMode").asString)
        // v1 already uses GPS.
        assertEquals(VehicleManagerStatus.ONLY_ONE_GPS_VEHICLE_ALLOWED,
            status { DriveKitVehicle.createCarVehicle(audi, "Another", DetectionMode.GPS, it) })

        // 40.0 is the truck's ptac, checked below on the stored vehicle.
        val daf = TruckCharacteristics(VehicleBaseCharacteristics(brand = "DAF", dqIndex = "DA1"), 40.0)
        val truck = ask { DriveKitVehicle.createTruckVehicle(daf, "Big one", DetectionMode.DISABLED, it) }
        assertEquals(VehicleManagerStatus.SUCCESS, truck[0])
        assertEquals(40.0, local((truck[1] as Vehicle).vehicleId)!!.ptac!!, 0.0)
        // No truck catalog row has dqIndex "none", so creation is refused with UNKNOWN_VEHICLE.
        assertEquals(VehicleManagerStatus.UNKNOWN_VEHICLE, status {
            DriveKitVehicle.createTruckVehicle(daf.copy(base = daf.base.copy(dqIndex = "none")), "x", DetectionMode.DISABLED, it)
        })

        // A custom vehicle carries no dqIndex; the caller picks its id ("c1").
        val custom = VehicleBaseCharacteristics(brand = "Home", model = "Made", typeIndex = 1, engineIndex = 3)
        assertEquals(VehicleManagerStatus.SUCCESS, status { DriveKitVehicle.createCustomVehicle(custom, "Kit car", "c1", it) })
        assertEquals("Home", local("c1")!!.brand)
        // Reusing the id c1 is refused.
        assertEquals(VehicleManagerStatus.VEHICLE_ID_ALREADY_USED, status { DriveKitVehicle.createCustomVehicle(custom, "Again", "c1", it) })
        assertEquals(VehicleManagerStatus.INVALID_CHARACTERISTICS,
            status { DriveKitVehicle.createCustomVehicle(custom.copy(brand = null), "Bad", "c2", it) })
        assertNull(local("c2"))
    }

    @Test
    fun replacesRenamesAndDeletesVehicles() {
        sync()
        val audi = CarCharacteristics(VehicleBaseCharacteristics(brand = "Audi", model = "A3", dqIndex = "AU1"))
        // replaceCarVehicle answers through a two-argument lambda; answer() packs both arguments
        // into a Pair.
        val (status, replacement) = answer<Pair<VehicleReplaceStatus, Vehicle?>> { done ->
            DriveKitVehicle.replaceCarVehicle("v1", audi, "New A3") { s, v -> done(s to v) }
        }
        assertEquals(VehicleReplaceStatus.SUCCESS, status)
        // The replaced vehicle disappears locally; the replacement gets a new id.
        assertNull(local("v1"))
        // The replacement takes over v1's GPS detection mode and its beacon B1.
        assertEquals(DetectionMode.GPS, local(replacement!!.vehicleId)!!.detectionMode)
        assertEquals("B1", local(replacement.vehicleId)!!.beacon!!.code)
        // v1 no longer exists, so a second replacement of it is refused.
        assertEquals(VehicleReplaceStatus.INVALID_VEHICLE, answer<VehicleReplaceStatus> { done ->
            DriveKitVehicle.replaceCarVehicle("v1", audi, "Again") { s, _ -> done(s) }
        })

        assertEquals(VehicleManagerStatus.SUCCESS, status { DriveKitVehicle.renameVehicle("Renamed", local("v2")!!, it) })
        assertEquals("Renamed", local("v2")!!.name)
        // The rename reaches the server as well as the local database.
        assertEquals("Renamed", serverVehicle("v2").get("name").asString)

        assertEquals(VehicleManagerStatus.SUCCESS, status { DriveKitVehicle.deleteVehicle(local("v2")!!, it) })
        assertNull(local("v2"))
        // Deletion removes the vehicle locally, but the server keeps it with status DISABLED.
        assertEquals("DISABLED", serverVehicle("v2").get("status").asString)
    }

    @Test
    fun updatesDetectionModes() {
        sync()
        // Records the request count so the next check can show that the refusal sent nothing to
        // the server.
        val before = sdk.server.requests().size
        // v1 already uses GPS, so switching v2 to GPS without forcing is refused with
        // GPS_MODE_ALREADY_EXISTS.
        assertEquals(DetectionModeStatus.GPS_MODE_ALREADY_EXISTS, status { DriveKitVehicle.updateDetectionMode(local("v2")!!, DetectionMode.GPS, it) })
        assertEquals(before, sdk.server.requests().size)

        // The extra true forces the change. As checked below, v1 is moved to DISABLED, loses its
        // beacon, and the server's v1 is updated too.
        assertEquals(DetectionModeStatus.SUCCESS, status { DriveKitVehicle.updateDetectionMode(local("v2")!!, DetectionMode.GPS, it, true) })
        assertEquals(DetectionMode.GPS, local("v2")!!.detectionMode)
        assertEquals(DetectionMode.DISABLED, local("v1")!!.detectionMode)
        assertNull(local("v1")!!.beacon)
        assertEquals("DISABLED", serverVehicle("v1").get("detectionMode").asString)

        // BLUETOOTH has no one-vehicle limit, so v1 switches without forcing.
        assertEquals(DetectionModeStatus.SUCCESS, status { DriveKitVehicle.updateDetectionMode(local("v1")!!, DetectionMode.BLUETOOTH, it) })
        assertEquals(DetectionMode.BLUETOOTH, local("v1")!!.detectionMode)
        // The module config's vehicle list is updated along with the database.
        assertEquals(DetectionMode.BLUETOOTH, DriveKitVehicle.getModuleConfig().vehicles.first { it.vehicleId == "v1" }.detectionMode)
    }

    @Test
    fun looksUpAndPairsBeaconsAndBluetoothDevices() {
        sync()
        val b2 = Beacon("U1", 1, 3, "B2")
        // B2 is a seeded server beacon that no vehicle holds; the lookup by uniqueId returns it
        // whole.
        assertEquals(listOf(VehicleBeaconInfoStatus.SUCCESS, b2), ask { DriveKitVehicle.getBeaconByUniqueId("B2", it) })
        assertEquals(VehicleBeaconInfoStatus.UNKNOWN_BEACON, status { DriveKitVehicle.getBeaconByUniqueId("nope", it) })
        assertEquals(VehicleBeaconBatteryStatus.SUCCESS, status { DriveKitVehicle.updateBeaconBatteryLevel(b2, 80, it) })
        // The new battery level is stored on the server's beacon record.
        assertEquals(80, sdk.server.find("beacons", "uniqueId", "B2")!!.get("batteryLevel").asInt)
        // A beacon whose minor (9) differs from B2's (3) is not recognised as B2 and is refused
        // with INVALID_BEACON.
        assertEquals(VehicleBeaconBatteryStatus.INVALID_BEACON, status { DriveKitVehicle.updateBeaconBatteryLevel(b2.copy(minor = 9), 80, it) })

        val b1 = local("v1")!!.beacon!!
        assertEquals(VehicleBeaconStatus.UNAVAILABLE_BEACON, status { DriveKitVehicle.addBeaconToVehicle(b1, local("v2")!!, it) })
        assertEquals(VehicleBeaconStatus.SUCCESS, status { DriveKitVehicle.addBeaconToVehicle(b2, local("v2")!!, it) })
        assertEquals(b2, local("v2")!!.beacon)
        // Changing moves a beacon that another vehicle holds.
        assertEquals(VehicleBeaconStatus.SUCCESS, status { DriveKitVehicle.changeBeaconToVehicle(b1, local("v2")!!, it) })
        assertEquals(b1, local("v2")!!.beacon)
        assertNull(local("v1")!!.beacon)
        assertEquals(VehicleBeaconRemoveStatus.SUCCESS, status { DriveKitVehicle.removeBeaconToVehicle(local("v2")!!, it) })
        assertNull(local("v2")!!.beacon)

        val device = Bluetooth("AA:BB:CC:DD:EE:FF", null)
        assertEquals(VehicleBluetoothStatus.SUCCESS, status { DriveKitVehicle.addBluetoothToVehicle(device, local("v2")!!, it) })
        assertEquals(device, local("v2")!!.bluetooth)
        assertEquals("AA:BB:CC:DD:EE:FF", serverVehicle("v2").getAsJsonObject("bluetoothDeviceIdentifier").get("name").asString)
        // v2 already holds this device, so pairing it with v1 is refused with
        // UNAVAILABLE_BLUETOOTH.
        assertEquals(VehicleBluetoothStatus.UNAVAILABLE_BLUETOOTH, status { DriveKitVehicle.addBluetoothToVehicle(device, local("v1")!!, it) })
        assertEquals(VehicleRemoveBluetoothStatus.SUCCESS, status { DriveKitVehicle.removeBluetoothToVehicle(local("v2")!!, it) })
        assertNull(local("v2")!!.bluetooth)
    }

    @Test
    fun managesOdometerHistories() {
        // Nothing stored yet: the cache gives no odometer, the sync stores the server's.
        assertEquals(listOf(OdometerSyncStatus.CACHE_DATA_ONLY, null, emptyList<Any>()),
            ask { DriveKitVehicle.getOdometer("v1", it, SynchronizationType.CACHE) })
        // The server sync returns the seeded distance of 1200.0.
        val synced = ask { DriveKitVehicle.getOdometer("v1", it) }
        assertEquals(OdometerSyncStatus.SUCCESS to 1200.0, synced[0] to (synced[1] as VehicleOdometer).distance)
        // v3 is DISABLED in the seed, and its odometer request answers VEHICLE_NOT_FOUND.
        assertEquals(OdometerSyncStatus.VEHICLE_NOT_FOUND, status { DriveKitVehicle.getOdometer("v3", it) })

        // Adding 1500.0 makes it the current distance and leaves two histories: the seeded
        // historyId 1 and the new one.
        val added = ask { DriveKitVehicle.addOdometerHistory("v1", 1500.0, it) }
        assertEquals(OdometerAddHistoryStatus.SUCCESS, added[0])
        assertEquals(1500.0, (added[1] as VehicleOdometer).distance, 0.0)
        assertEquals(2, (added[2] as List<*>).size)
        // A negative distance is refused with BAD_DISTANCE.
        assertEquals(OdometerAddHistoryStatus.BAD_DISTANCE, status { DriveKitVehicle.addOdometerHistory("v1", -1.0, it) })

        assertEquals(OdometerUpdateHistoryStatus.HISTORY_NOT_FOUND, status { DriveKitVehicle.updateOdometerHistory("v1", 99, 1.0, it) })
        // historyId 2 is the history added above, as the lookup on the next line confirms.
        assertEquals(OdometerUpdateHistoryStatus.SUCCESS, status { DriveKitVehicle.updateOdometerHistory("v1", 2, 1600.0, it) })
        assertEquals(1600.0, DbVehicleAccess.findVehicleOdometerHistories("v1").execute().first { it.historyId == 2 }.distance, 0.0)

        assertEquals(OdometerDeleteHistoryStatus.SUCCESS, status { DriveKitVehicle.deleteOdometerHistory("v1", 2, it) })
        // Only the seeded history, historyId 1, remains.
        assertEquals(listOf(1), DbVehicleAccess.findVehicleOdometerHistories("v1").execute().map { it.historyId })
        // The module refuses to delete the last remaining history.
        assertEquals(OdometerDeleteHistoryStatus.LAST_ODOMETER_ERROR, status { DriveKitVehicle.deleteOdometerHistory("v1", 1, it) })
    }

    @Test
    fun fetchesTheTimelinesOfTheRequestedPeriods() {
        sync()
        // Wraps getTimeline's two-argument callback into a Pair, so each period set and sync type
        // can be queried in one line.
        val timeline = { periods: List<DKPeriod>, type: SynchronizationType ->
            answer<Pair<DKTimelineSyncStatus, List<DKVehicleTimeline>?>> { done ->
                DriveKitVehicle.getTimeline("v1", periods, type) { s, t -> done(s to t) }
            }
        }
        // Timelines come back in the order the periods were requested, here the order of
        // DKPeriod.values().
        val (status, all) = timeline(DKPeriod.values().toList(), SynchronizationType.DEFAULT)
        assertEquals(DKTimelineSyncStatus.SUCCESS, status)
        assertEquals(DKPeriod.values().toList(), all!!.map { it.period })
        // Entry 1 holds the seeded month data, one item per month with trips 1, 2 and 3.
        assertEquals(listOf(1, 2, 3), all[1].allContext.map { it.numberTrip })
        // The year is made from the months: sums, and consumption weighted by distance.
        val years = all[2].allContext
        // Worked example: the months of 2025-11 (100.0) and 2025-12 (300.0) add up to 400.0 for
        // 2025, and 2026-01 gives 50.0. Trips are 1+2=3 for 2025 and 3 for 2026.
        assertEquals(listOf(400.0, 50.0), years.map { it.distance })
        assertEquals(listOf(3, 3), years.map { it.numberTrip })
        // Consumption is weighted by distance: (100×5.0 + 300×7.0) / 400 = 2600/400 = 6.5.
        assertEquals(6.5, years[0].fuelConsumption, 1e-9)
        // The CITY road context is aggregated the same way as allContext.
        assertEquals(listOf(400.0, 50.0), all[2].roadContexts.getValue(RoadContext.CITY).map { it.distance })

        // The seed holds no year timeline, yet the year alone is still returned, built from the
        // months.
        val (yearStatus, onlyYear) = timeline(listOf(DKPeriod.YEAR), SynchronizationType.DEFAULT)
        assertEquals(DKTimelineSyncStatus.SUCCESS to listOf(DKPeriod.YEAR), yearStatus to onlyYear!!.map { it.period })

        // A vehicle sync keeps the stored timelines of the vehicles that stay.
        sync()
        // A cache-only read after the resync still finds v1's stored week with its one item.
        val (cacheStatus, cached) = timeline(listOf(DKPeriod.WEEK), SynchronizationType.CACHE)
        assertEquals(DKTimelineSyncStatus.CACHE_DATA_ONLY to 1, cacheStatus to cached!!.single().allContext.size)

        // The seed has no timelines for v2, so the answer is TIMELINE_NOT_FOUND.
        assertEquals(DKTimelineSyncStatus.TIMELINE_NOT_FOUND, answer { done ->
            DriveKitVehicle.getTimeline("v2", listOf(DKPeriod.WEEK)) { s, _ -> done(s) }
        })
    }

    @Test
    fun pickerListsLocalAndRemoteChoices() {
        val picker = DriveKitVehiclePicker
        // These checks run against lists held by the picker itself and need no server answer.
        assertEquals(listOf(VehicleType.CAR, VehicleType.TRUCK), picker.getTypes())
        assertTrue(picker.getCategories(VehicleType.TRUCK).all { !it.isCar })
        assertFalse(VehicleEngineIndex.NOT_AVAILABLE in picker.getEnginesIndex(VehicleType.CAR))
        assertTrue(VehicleBrand.DAF_TRUCK in picker.getBrands(VehicleType.TRUCK))

        // The two Audi A3 catalog rows give one distinct model.
        assertEquals(listOf(VehiclePickerStatus.SUCCESS, listOf("A3")), ask { picker.getCarModels(VehicleBrand.AUDI, VehicleEngineIndex.GASOLINE, it) })
        // The two catalog rows give the years 2020 and 2021.
        assertEquals(listOf("2020", "2021"), ask { picker.getCarYears(VehicleBrand.AUDI, VehicleEngineIndex.GASOLINE, "A3", it) }[1])
        // Only the 2021 row matches, giving version "1.5 TFSI" with dqIndex AU2.
        val versions = answer<List<VehicleVersion>> { done ->
            picker.getCarVersions(VehicleBrand.AUDI, VehicleEngineIndex.GASOLINE, "A3", "2021", versionsListener(done))
        }
        assertEquals(listOf(VehicleVersion("1.5 TFSI", "AU2")), versions)
        // The characteristics come from the AU2 row, whose carPower is 150.0.
        assertEquals(150.0, (ask { picker.getCarCharacteristics(versions[0], it) }[1] as CarCharacteristics).base.power, 0.0)
        // The catalog has no BMW rows, so the answer is NO_RESULT.
        assertEquals(VehiclePickerStatus.NO_RESULT, status { picker.getCarModels(VehicleBrand.BMW, VehicleEngineIndex.GASOLINE, it) })

        // The truck chain walks the single DAF row: model XF, then year 2019, then dqIndex DA1.
        val truckModel = ask { picker.getTruckModels(TruckType.ROAD_TRAIN, VehicleBrand.DAF_TRUCK, it) }[1] as List<*>
        val truckYear = ask { picker.getTruckYears(TruckType.ROAD_TRAIN, VehicleBrand.DAF_TRUCK, "XF", it) }[1] as List<*>
        val truckVersion = answer<List<VehicleVersion>> { done ->
            picker.getTruckVersions(TruckType.ROAD_TRAIN, VehicleBrand.DAF_TRUCK, "XF", "2019", versionsListener(done))
        }
        assertEquals(listOf("XF", "2019", "DA1"), listOf(truckModel.single(), truckYear.single(), truckVersion.single().dqIndex))
        val truck = ask { picker.getTruckCharacteristics(truckVersion[0], it) }
        assertEquals(VehiclePickerStatus.SUCCESS to 40.0, truck[0] to (truck[1] as TruckCharacteristics).ptac)
        // Unknown characteristics give FAILED_TO_RETRIEVED_DATA, a different status from the empty
        // model list's NO_RESULT.
        assertEquals(VehiclePickerStatus.FAILED_TO_RETRIEVED_DATA, status { picker.getTruckCharacteristics(VehicleVersion("?", "none"), it) })
    }

    /**
     * This listener stays outside Answer: after erasure its onResponse(VehiclePickerStatus,
     * MutableList) would clash on the JVM with the models and years override, which has the same
     * erased signature.
     */
    private fun versionsListener(done: (List<VehicleVersion>) -> Unit) = object : VehicleVersionsQueryListener {
        override fun onResponse(status: VehiclePickerStatus, versions: MutableList<VehicleVersion>) = done(versions)
    }

    @Test
    fun locatesAVehicleFromItsLastTrip() {
        sync()
        // An unknown vehicle id gives null.
        assertNull(DriveKitVehicle.getVehicleLocation("unknown"))
        // v1 has no finished trip yet, so it has no location.
        assertNull(DriveKitVehicle.getVehicleLocation("v1"))
        val end = object : DKTripLocation {
            override val latitude = 48.85
            override val longitude = 2.35
            override val date = Date()
            override val accuracyMeter = 12.0
        }
        // Trip analysis is initialized here because the next line requires
        // DriveKit.modules.tripAnalysis to be non-null.
        DriveKitTripAnalysis.initialize(TripNotification("Trip", "Recording", 0))
        // Simulates a finished trip sync that reports where the trip of vehicle v1 ended. The
        // module takes the vehicle's location from this.
        DriveKit.modules.tripAnalysis!!.tripSyncFinishedWithEndTripLocation(mapOf(DKTransportationMeans.Vehicle("v1") to end))
        val location = DriveKitVehicle.getVehicleLocation("v1")!!
        assertEquals(48.85 to 2.35, location.latitude to location.longitude)
    }

    @Test
    fun resetFromCoreClearsTheVehicles() {
        sync()
        // Fetches a timeline so that raw timelines are stored and there is something to clear.
        answer<DKTimelineSyncStatus> { done -> DriveKitVehicle.getTimeline("v1", listOf(DKPeriod.MONTH)) { s, _ -> done(s) } }
        // vehiclesLastSync was set by the sync, so the null check after reset is meaningful.
        assertTrue(DriveKitVehicle.getModuleConfig().vehiclesLastSync != null)

        DriveKit.reset()
        // Clearing completes asynchronously, so the test waits on the odometer histories before
        // checking the other stores.
        sdk.waitUntil { DbVehicleAccess.findVehicleOdometerHistories("v1").execute().isEmpty() }
        assertTrue(DbVehicleAccess.findVehicles().execute().isEmpty())
        assertNull(DbVehicleAccess.getRawTimelines("v1", listOf(DKPeriod.MONTH)))
        assertNull(DriveKitVehicle.getModuleConfig().vehiclesLastSync)
    }

    /** Records what the module's listeners answer: the status, then what came with it. */
    private class Answer : VehicleListQueryListener, VehicleCreateQueryListener, VehicleDeleteQueryListener,
        VehicleRenameQueryListener, VehicleUpdateDetectionModeQueryListener, VehicleGetBeaconQueryListener,
        VehicleUpdateBeaconBatteryLevelQueryListener, VehicleAddBeaconQueryListener, VehicleChangeBeaconQueryListener,
        VehicleRemoveBeaconQueryListener, VehicleAddBluetoothQueryListener, VehicleRemoveBluetoothQueryListener,
        OdometerSyncQueryListener, OdometerAddHistoryQueryListener, OdometerUpdateHistoryQueryListener,
        OdometerDeleteHistoryQueryListener, VehicleModelsQueryListener, VehicleYearsQueryListener,
        CarVehicleCharacteristicsQueryListener, TruckVehicleCharacteristicsQueryListener {
        /**
         * One entry per callback, each the callback's arguments in parameter order.
         */
        val got = mutableListOf<List<Any?>>()
        /**
         * The vararg gives every override a single way of recording, whether it has one, two or
         * three arguments.
         */
        private fun got(vararg values: Any?) {
            got.add(values.toList())
        }

        /**
         * The overloads are told apart by their status type, and where statuses match, by their
         * payload types.
         */
        override fun onResponse(status: VehicleSyncStatus, vehicles: List<Vehicle>) = got(status, vehicles)
        override fun onResponse(status: VehicleManagerStatus, vehicle: Vehicle) = got(status, vehicle)
        /**
         * A single override covers every listener that reports only a VehicleManagerStatus.
         */
        override fun onResponse(status: VehicleManagerStatus) = got(status)
        override fun onResponse(status: DetectionModeStatus) = got(status)
        override fun onResponse(status: VehicleBeaconInfoStatus, beacon: Beacon?) = got(status, beacon)
        override fun onResponse(status: VehicleBeaconBatteryStatus) = got(status)
        override fun onResponse(status: VehicleBeaconStatus) = got(status)
        override fun onResponse(status: VehicleBeaconRemoveStatus) = got(status)
        override fun onResponse(status: VehicleBluetoothStatus) = got(status)
        override fun onResponse(status: VehicleRemoveBluetoothStatus) = got(status)
        override fun onResponse(status: OdometerSyncStatus, odometer: VehicleOdometer?, histories: List<VehicleOdometerHistory>) = got(status, odometer, histories)
        override fun onResponse(status: OdometerAddHistoryStatus, odometer: VehicleOdometer?, histories: List<VehicleOdometerHistory>) = got(status, odometer, histories)
        override fun onResponse(status: OdometerUpdateHistoryStatus, odometer: VehicleOdometer?, histories: List<VehicleOdometerHistory>) = got(status, odometer, histories)
        override fun onResponse(status: OdometerDeleteHistoryStatus, odometer: VehicleOdometer?, histories: List<VehicleOdometerHistory>) = got(status, odometer, histories)
        /**
         * This single override answers both the models and the years queries, since both deliver a
         * status and a list of strings.
         */
        override fun onResponse(status: VehiclePickerStatus, models: MutableList<String>) = got(status, models)
        override fun onResponse(status: VehiclePickerStatus, carCharacteristics: CarCharacteristics) = got(status, carCharacteristics)
        override fun onResponse(status: VehiclePickerStatus, truckCharacteristics: TruckCharacteristics) = got(status, truckCharacteristics)
    }

    companion object {
        /**
         * Builds one timeline item as parallel arrays, one value per date. duration reuses the
         * trip counts, the volume and energy fields reuse the distances, and the consumption
         * fields reuse consumptions.
         */
        private fun timelineItem(dates: List<String>, trips: List<Int>, distances: List<Double>, consumptions: List<Double>) = JsonObject().apply {
            // Gson turns each Kotlin list into a JSON array under key.
            val add = { key: String, values: List<Any> -> add(key, com.google.gson.Gson().toJsonTree(values)) }
            add("date", dates)
            add("numberTrip", trips)
            add("duration", trips)
            listOf("distance", "fuelVolume", "co2", "co2Opti", "energyKWh", "energyKWhOpti").forEach { add(it, distances) }
            listOf("fuelConsumption", "energyConsumption", "energyConsumptionOpti").forEach { add(it, consumptions) }
        }

        /**
         * Gives the same numbers to allContext and to a single CITY road context, so aggregated
         * road contexts can be checked against allContext.
         */
        private fun timeline(dates: List<String>, trips: List<Int>, distances: List<Double>, consumptions: List<Double>) = JsonObject().apply {
            add("allContext", timelineItem(dates, trips, distances, consumptions))
            add("roadContexts", com.google.gson.JsonArray().apply {
                add(timelineItem(dates, trips, distances, consumptions).apply { addProperty("roadContext", "CITY") })
            })
        }

        /**
         * The three months span two calendar years, which makes the year aggregation produce two
         * items.
         */
        private val MONTHS = listOf("2025-11-15T12:00:00.000+0000", "2025-12-15T12:00:00.000+0000", "2026-01-15T12:00:00.000+0000")

        /**
         * Timelines are keyed by vehicle id, then by period name; only v1 has any, which is why v2
         * answers TIMELINE_NOT_FOUND.
         */
        private val TIMELINES = JsonObject().apply {
            add("v1", JsonObject().apply {
                add("week", timeline(listOf("2026-01-12T12:00:00.000+0000"), listOf(1), listOf(20.0), listOf(6.0)))
                add("month", timeline(MONTHS, listOf(1, 2, 3), listOf(100.0, 300.0, 50.0), listOf(5.0, 7.0, 6.0)))
            })
        }

        /**
         * The seed sets up the tests' starting state. v3 is DISABLED, B2 is a beacon no vehicle
         * holds, and the catalog rows feed both the picker and vehicle creation.
         */
        val SEED = """
            {
              "apiKey": "${SdkTestSupport.API_KEY}",
              "vehicles": [
                {"vehicleId": "v1", "status": "ENABLED", "name": "Zoe car", "brand": "Renault", "detectionMode": "GPS",
                 "odometer": {"distance": 1200.0, "analyzedDistance": 1000.0, "histories": [{"historyId": 1, "distance": 1200.0}]},
                 "beaconIdentifier": {"proximityUuid": "U1", "major": 1, "minor": 2, "uniqueId": "B1"}},
                {"vehicleId": "v2", "status": "ENABLED", "name": "Alpha van", "detectionMode": "DISABLED"},
                {"vehicleId": "v3", "status": "DISABLED", "name": "Old one"}
              ],
              "beacons": [
                {"uniqueId": "B1", "proximityUuid": "U1", "major": 1, "minor": 2},
                {"uniqueId": "B2", "proximityUuid": "U1", "major": 1, "minor": 3}
              ],
              "carCatalog": [
                {"brand": "Audi", "model": "A3", "year": "2020", "version": "1.0 TFSI", "dqIndex": "AU1", "carTypeIndex": 2, "carEngineIndex": 1, "carPower": 110.0},
                {"brand": "Audi", "model": "A3", "year": "2021", "version": "1.5 TFSI", "dqIndex": "AU2", "carTypeIndex": 2, "carEngineIndex": 1, "carPower": 150.0}
              ],
              "truckCatalog": [
                {"brand": "DAF", "model": "XF", "year": "2019", "version": "480", "dqIndex": "DA1", "type": "ROAD_TRAIN", "typeIndex": 201, "engineIndex": 2, "ptac": 40.0}
              ],
              "vehicleTimelines": $TIMELINES
            }
        """.trimIndent()
    }
}
