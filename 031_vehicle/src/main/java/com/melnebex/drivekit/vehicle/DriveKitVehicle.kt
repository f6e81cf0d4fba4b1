package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.core.logs.DKBeaconConfig
import com.melnebex.drivekit.core.logs.DKBluetoothDeviceConfig
import com.melnebex.drivekit.core.logs.DKConfig
import com.melnebex.drivekit.core.module.DKVehicleModule
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DKListenerList
import com.melnebex.drivekit.databaseutils.ExecutableQuery
import com.melnebex.drivekit.databaseutils.WhereReference
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.enums.VehicleType
import com.melnebex.drivekit.vehicle.manager.AddBeaconRequest
import com.melnebex.drivekit.vehicle.manager.AddBluetoothRequest
import com.melnebex.drivekit.vehicle.manager.ChangeBeaconRequest
import com.melnebex.drivekit.vehicle.manager.CreateCarVehicleRequest
import com.melnebex.drivekit.vehicle.manager.CreateCustomCarVehicleRequest
import com.melnebex.drivekit.vehicle.manager.CreateTruckVehicleRequest
import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus
import com.melnebex.drivekit.vehicle.manager.RenameVehicleRequest
import com.melnebex.drivekit.vehicle.manager.ReplaceVehicleRequest
import com.melnebex.drivekit.vehicle.manager.UpdateBeaconBatteryLevelRequest
import com.melnebex.drivekit.vehicle.manager.UpdateDetectionModeVehicleRequest
import com.melnebex.drivekit.vehicle.manager.UpdateTwoDetectionModesVehicleRequest
import com.melnebex.drivekit.vehicle.manager.VehicleCharacteristics
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleDeleteQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleListQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleRenameQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus
import com.melnebex.drivekit.vehicle.manager.VehicleSyncStatus
import com.melnebex.drivekit.vehicle.manager.VehicleUpdateDetectionModeQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleAddBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleChangeBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleRemoveBeaconQueryListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleUpdateBeaconBatteryLevelQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleAddBluetoothQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerManagerRequest
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncStatus
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryQueryListener
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics
import com.melnebex.drivekit.vehicle.timeline.api.DKTimelineSyncStatus
import com.melnebex.drivekit.vehicle.timeline.api.DKVehicleTimeline

import java.lang.reflect.Field
import java.util.Date
import java.util.HashMap

object DriveKitVehicle: DKVehicleModule {

    /**
     * This single listener handles every vehicle list sync. Its query field is the in-flight
     * marker.
     */
    @JvmField
    internal val vehicleSyncRequestListener = VehicleSyncRequestListener()
    /**
     * Listeners added here are held by the module object and stay registered until removed.
     */
    @JvmField
    internal val listeners = DKListenerList<DriveKitVehicleListener>()

    /**
     * The core must already be initialized before this module registers itself. The sync listener
     * is registered here, before any query can use its id.
     */
    init {
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Vehicle", "Initialization")
        // This id must match the one used when the sync request is queued in executeVehiclesQuery.
        NetworkingTaskManager.registerRequestListener("drive-kit-vehicle-sync-id", vehicleSyncRequestListener)
        // The module registers itself with the core so the core can call syncVehicles and
        // getModuleConfig.
        DriveKit.modules.vehicle = this
    }

    /**
     * This body is empty on purpose. Calling it forces the object to load, which runs the init
     * block exactly once.
     */
    @JvmStatic
    fun initialize() {
        // initialization is done in the init block when the object is loaded
    }

    @JvmStatic
    fun addListener(listener: DriveKitVehicleListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: DriveKitVehicleListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun vehiclesQuery(): WhereReference<Vehicle> {
        return DbVehicleAccess.vehiclesQuery()
    }

    @JvmStatic
    fun odometerQuery(): WhereReference<VehicleOdometer> {
        return DbVehicleAccess.odometerQuery()
    }

    @JvmStatic
    fun odometerHistoriesQuery(): WhereReference<VehicleOdometerHistory> {
        return DbVehicleAccess.odometerHistoriesQuery()
    }

    /**
     * Create a custom vehicle
     * @param characteristics characteristics
     * @param name The name of the vehicle
     * @param id The id of the vehicle
     * @param listener listener returning the response of the creation
     */
    @JvmStatic
    fun createCustomVehicle(characteristics: VehicleBaseCharacteristics, name: String, id: String, listener: VehicleCreateQueryListener) {
        // The base characteristics are copied field by field into the request model. The same copy
        // is sent to the server and handed to the response listener, so both see identical values.
        val vehicleCharacteristics = VehicleCharacteristics(
                characteristics.brand,
                characteristics.model,
                characteristics.version,
                characteristics.year,
                characteristics.typeIndex,
                characteristics.engineIndex,
                characteristics.power,
                characteristics.mass,
                characteristics.engineDisplacement,
                characteristics.gearboxIndex,
                characteristics.consumption,
                characteristics.autoGearboxNumber,
                characteristics.frontTireSize,
                characteristics.rearTireSize,
                characteristics.length,
                characteristics.width,
                characteristics.height,
                characteristics.engineCylinderNb,
                characteristics.driveWheels)
        val requestListener = CustomVehicleCreateRequestListener(
                vehicleCharacteristics,
                name,
                id,
                VehicleCreateResponseHandler(id, listener))
        // The listener is registered before the request is queued, under the same id, so the
        // response always finds a listener. The id comes from the caller-supplied vehicle id.
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleAddByIdRequestId(id), requestListener)
        NetworkingTaskManager.addRequest(Method.POST,
                VehicleRequestUrls.customVehicleUrl(),
                VehicleRequestUrls.vehicleAddByIdRequestId(id),
                null,
                null,
                CreateCustomCarVehicleRequest(name, id, vehicleCharacteristics),
                true)
    }

    /**
     * Add a Car Vehicle with characteristics
     * @param carCharacteristics characteristics
     * @param name The name of the vehicle
     * @param listener listener returning the response of the creation
     */
    @JvmStatic
    fun createCarVehicle(carCharacteristics: CarCharacteristics, name: String, detectionMode: DetectionMode, listener: VehicleCreateQueryListener, liteConfig: Boolean = false) {
        val requestListener = VehicleCreateRequestListener(
                carCharacteristics,
                name,
                detectionMode,
                liteConfig,
                CarVehicleCreateHandler(carCharacteristics, name, listener)
        )
        // The request id is built from the base characteristics and the name. This registration
        // and the request below must compute it the same way, or the response will not reach this
        // listener.
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleAddRequestId(carCharacteristics.base, name), requestListener)
        NetworkingTaskManager.addRequest(Method.POST,
                VehicleRequestUrls.vehicleUrl(),
                VehicleRequestUrls.vehicleAddRequestId(carCharacteristics.base, name),
                null,
                mutableMapOf("version" to "2"),
                CreateCarVehicleRequest(liteConfig, detectionMode.name, carCharacteristics.base.dqIndex, name, "CAR"),
                true)
    }

    /**
     * Add a Truck Vehicle with characteristics
     * @param truckCharacteristics characteristics
     * @param name The name of the vehicle
     * @param listener listener returning the response of the creation
     */
    @JvmStatic
    fun createTruckVehicle(truckCharacteristics: TruckCharacteristics, name: String, detectionMode: DetectionMode, listener: VehicleCreateQueryListener) {
        // This mirrors createCarVehicle but has no lite config option. The type string sent is
        // "TRUCK".
        val requestListener = CreateTruckVehicleListener(
                truckCharacteristics,
                name,
                detectionMode,
                TruckVehicleCreateHandler(truckCharacteristics, name, listener)
        )
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleAddRequestId(truckCharacteristics.base, name), requestListener)
        NetworkingTaskManager.addRequest(Method.POST,
                VehicleRequestUrls.vehicleUrl(),
                VehicleRequestUrls.vehicleAddRequestId(truckCharacteristics.base, name),
                null,
                mutableMapOf<String, String>().also {
                    it["version"] = "2"
                },
                CreateTruckVehicleRequest(detectionMode.name, truckCharacteristics.base.dqIndex, name, "TRUCK"),
                true)
    }

    /**
     * Get the vehicles of the user
     * @param listener listener returning the list of the asc vehicles
     * @param type define if we need to wait to the network response
     */
    @JvmStatic
    fun getVehiclesOrderByNameAsc(listener: VehicleListQueryListener, type: SynchronizationType = SynchronizationType.DEFAULT) {
        // Results are ordered by name ascending. The same single-sync rules as
        // executeVehiclesQuery apply.
        val query = DbVehicleAccess.findVehiclesOrderByNameAsc()
        executeVehiclesQuery(query, listener, type = type)
    }

    /**
     * Replace a car vehicle
     * @param oldVehicleId the id of the vehicle that we want to replace
     * @param carCharacteristics characteristics
     * @param name the name of the new vehicle
     * @param liteConfig true if you want to activate lite config
     * @param callback listening the response
     */
    @JvmStatic
    fun replaceCarVehicle(oldVehicleId: String, carCharacteristics: CarCharacteristics, name: String, liteConfig: Boolean = false, callback: (status: VehicleReplaceStatus, vehicle: Vehicle?) -> Unit) {
        // The replace callback is given the same request id that the listener is registered under
        // below.
        var replaceListener = VehicleReplaceRequestListener(
                oldVehicleId,
                carCharacteristics,
                name,
                liteConfig,
                ReplaceVehicleRequestCallback(VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId), callback)
        )
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId), replaceListener)
        NetworkingTaskManager.addRequest(
                Method.POST,
                VehicleRequestUrls.vehicleReplacementUrl(oldVehicleId),
                VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId),
                null,
                null,
                ReplaceVehicleRequest(name, carCharacteristics.base.dqIndex, VehicleType.CAR.name, liteConfig),
                true)
    }

    /**
     * Replace a truck vehicle
     * @param oldVehicleId the id of the vehicle that we want to replace
     * @param truckCharacteristics characteristics
     * @param name the name of the new vehicle
     * @param callback listening the response
     */
    @JvmStatic
    fun replaceTruckVehicle(oldVehicleId: String, truckCharacteristics: TruckCharacteristics, name: String, callback: (status: VehicleReplaceStatus, vehicle: Vehicle?) -> Unit) {
        var replaceListener = ReplaceTruckVehicleListener(
                oldVehicleId,
                truckCharacteristics,
                name,
                ReplaceVehicleCallback(VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId), callback)
        )
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId), replaceListener)
        // A truck replacement always sends false for the lite config flag.
        val type = VehicleType.TRUCK.name
        NetworkingTaskManager.addRequest(
                Method.POST,
                VehicleRequestUrls.vehicleReplacementUrl(oldVehicleId),
                VehicleRequestUrls.vehicleReplaceRequestId(oldVehicleId),
                null,
                null,
                ReplaceVehicleRequest(name, truckCharacteristics.base.dqIndex, type, false),
                true)
    }

    /**
     * Delete a specific vehicle
     * @param vehicle the vehicle
     * @param listener listener called when the deletion is done
     */
    @JvmStatic
    fun deleteVehicle(vehicle: Vehicle, listener: VehicleDeleteQueryListener) {
        // The callback keeps the vehicle so it can be passed back with the response. The request
        // id comes from the same vehicle.
        var requestListener = VehicleDeleteRequestListener(vehicle, VehicleDeleteCallback(vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleDeleteRequestId(vehicle), requestListener)
        NetworkingTaskManager.addRequest(Method.DELETE, VehicleRequestUrls.vehicleDetailUrl(vehicle), VehicleRequestUrls.vehicleDeleteRequestId(vehicle), null, null, null, true)
    }

    /**
     * Rename a vehicle
     * @param name The new name of the vehicle
     * @param vehicle the vehicle
     * @param listener listener returning the response of the rename
     */
    @JvmStatic
    fun renameVehicle(name: String, vehicle: Vehicle, listener: VehicleRenameQueryListener) {
        // The request id includes the new name, so renames of one vehicle to different names are
        // registered separately.
        var requestListener = VehicleRenameRequestListener(vehicle, name, RenameVehicleHandler(name, vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleRenameRequestId(name, vehicle), requestListener)
        NetworkingTaskManager.addRequest(Method.PUT,
                VehicleRequestUrls.vehicleNameUrl(vehicle),
                VehicleRequestUrls.vehicleRenameRequestId(name, vehicle),
                null,
                null,
                RenameVehicleRequest(name),
                true
        )
    }

    /**
     * Return a beacon from an id
     * @param uniqueId the unique id of the beacon
     * @param listener listener returning the response
     */
    @JvmStatic
    fun getBeaconByUniqueId(uniqueId: String, listener: VehicleGetBeaconQueryListener) {
        // The response handler keeps the unique id so the answer can be matched to what was asked
        // for.
        val requestListener = BeaconIdRequestListener(BeaconInfoCallback(uniqueId, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.beaconGetRequestId(uniqueId), requestListener)
        NetworkingTaskManager.addRequest(Method.GET, VehicleRequestUrls.beaconUrl(uniqueId), VehicleRequestUrls.beaconGetRequestId(uniqueId), null, null, null, true)
    }

    /**
     * Update a beacon battery level
     * @param beacon the beacon to update
     * @param batteryLevel The new battery level
     * @param listener listener returning the response of the update
     */
    @JvmStatic
    fun updateBeaconBatteryLevel(beacon: Beacon, batteryLevel: Int, listener: VehicleUpdateBeaconBatteryLevelQueryListener) {
        // The request id includes the battery level, so updates for the same beacon with different
        // levels are registered separately.
        val requestListener = BeaconBatteryListener(BeaconBatteryLevelUpdateListener(beacon, batteryLevel, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.beaconBatteryLevelRequestId(beacon, batteryLevel), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.beaconBatteryLevelUrl(),
                VehicleRequestUrls.beaconBatteryLevelRequestId(beacon, batteryLevel),
                null,
                null,
                UpdateBeaconBatteryLevelRequest(
                        batteryLevel,
                        beacon.major,
                        beacon.minor,
                        beacon.proximityUuid,
                        beacon.code
                ),
                true
        )
    }

    /**
     * Add a beacon to a specific vehicle
     * @param beacon the beacon to associate the vehicle
     * @param vehicle the vehicle that we want to associate
     * @param listener listener returning the response of pairing
     */
    @JvmStatic
    fun addBeaconToVehicle(beacon: Beacon, vehicle: Vehicle, listener: VehicleAddBeaconQueryListener) {
        // Adding and changing a beacon send the same beacon fields but use different URLs and
        // request ids.
        var requestListener = BeaconPairingListener(vehicle, beacon, VehicleAddBeaconResponseHandler(beacon, vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.beaconAddRequestId(beacon, vehicle), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.beaconAddUrl(vehicle),
                VehicleRequestUrls.beaconAddRequestId(beacon, vehicle),
                null,
                null,
                AddBeaconRequest(beacon.major, beacon.minor, beacon.proximityUuid, beacon.code),
                true
        )
    }

    /**
     * Change a beacon of a vehicle
     * @param beacon the beacon that will be associate to the vehicle
     * @param vehicle the associated vehicle
     * @param listener listener returning the change beacon response
     */
    @JvmStatic
    fun changeBeaconToVehicle(beacon: Beacon, vehicle: Vehicle, listener: VehicleChangeBeaconQueryListener) {
        var changeListener = VehicleBeaconChangeRequestListener(vehicle, beacon, ChangeBeaconResponseHandler(beacon, vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.beaconChangeRequestId(beacon, vehicle), changeListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.beaconChangeUrl(vehicle),
                VehicleRequestUrls.beaconChangeRequestId(beacon, vehicle),
                null,
                null,
                ChangeBeaconRequest(beacon.major, beacon.minor, beacon.proximityUuid, beacon.code),
                true
        )
    }

    /**
     * Remove the beacon of the vehicle
     * @param vehicle the vehicle that will have his beacon removed
     * @param listener listener returning the response of removing
     */
    @JvmStatic
    fun removeBeaconToVehicle(vehicle: Vehicle, listener: VehicleRemoveBeaconQueryListener) {
        // Removal needs only the vehicle, because the server URL identifies the beacon slot by
        // vehicle.
        var removeBeaconRequestListener = VehicleRemoveBeaconRequestListener(vehicle, BeaconRemoveHandler(vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.beaconRemoveRequestId(vehicle), removeBeaconRequestListener)
        NetworkingTaskManager.addRequest(Method.DELETE, VehicleRequestUrls.beaconRemoveUrl(vehicle), VehicleRequestUrls.beaconRemoveRequestId(vehicle), null, null, null, true)
    }

    /**
     * Pair bluetooth device to a vehicle
     * @param bluetooth the bluetooth device that we want to associate to the vehicle
     * @param vehicle the vehicle that we want to associate the device
     * @param listener listener returning the response of pairing
     */
    @JvmStatic
    fun addBluetoothToVehicle(bluetooth: Bluetooth, vehicle: Vehicle, listener: VehicleAddBluetoothQueryListener) {
        var requestListener = BluetoothPairingListener(vehicle, bluetooth, AddBluetoothResponseHandler(bluetooth, vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.bluetoothAddRequestId(bluetooth, vehicle), requestListener)
        // When the device has no name, its MAC address is sent as the display name, so the name
        // field is never null.
        val deviceName: String = bluetooth.name ?: bluetooth.macAddress
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.bluetoothAddUrl(vehicle),
                VehicleRequestUrls.bluetoothAddRequestId(bluetooth, vehicle),
                null,
                null,
                AddBluetoothRequest(bluetooth.macAddress, deviceName),
                true
        )
    }

    /**
     * Remove the paired bluetooth device
     * @param vehicle the vehicle
     * @param listener listener returning the response of the removal
     */
    @JvmStatic
    fun removeBluetoothToVehicle(vehicle: Vehicle, listener: VehicleRemoveBluetoothQueryListener) {
        // Like beacon removal, this is keyed by the vehicle alone.
        val removeBluetoothListener = VehicleRemoveBluetoothRequestListener(vehicle, RemoveBluetoothHandler(vehicle, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.bluetoothRemoveRequestId(vehicle), removeBluetoothListener)
        NetworkingTaskManager.addRequest(Method.DELETE, VehicleRequestUrls.bluetoothRemoveUrl(vehicle), VehicleRequestUrls.bluetoothRemoveRequestId(vehicle), null, null, null, true)
    }

    /**
     * Update the detection mode of a specific vehicle
     * @param vehicle the vehicle that we want to update his detection mode
     * @param detectionMode the new detection mode
     * @param listener listener returning the response of the update
     * @param forceGPSVehicleUpdate disable the GPS mode of the other GPS vehicle instead of failing
     */
    @JvmStatic
    fun updateDetectionMode(vehicle: Vehicle, detectionMode: DetectionMode, listener: VehicleUpdateDetectionModeQueryListener, forceGPSVehicleUpdate: Boolean = false) {
        // Only GPS is exclusive across vehicles. Other modes go straight to a single update
        // without checking other vehicles.
        if (detectionMode == DetectionMode.GPS) {
            // The vehicle being updated is filtered out, so setting GPS again on a vehicle that
            // already has it is not reported as a conflict.
            val gpsVehicle = DbVehicleAccess.findVehiclesByDetectionMode(DetectionMode.GPS).execute().filter { it.vehicleId != vehicle.vehicleId }
            if (gpsVehicle.isNotEmpty()) {
                // With the force flag, the first other GPS vehicle is set to DISABLED in the same
                // request, so the two changes are sent together. If several other vehicles had
                // GPS, only the first one is changed.
                if (forceGPSVehicleUpdate) {
                    updateTwoDetectionModes(vehicle, DetectionMode.GPS, gpsVehicle.first(), DetectionMode.DISABLED, listener)
                    return
                } else {
                    // Without the force flag, the listener is answered with
                    // GPS_MODE_ALREADY_EXISTS and nothing is sent to the server.
                    listener.onResponse(DetectionModeStatus.GPS_MODE_ALREADY_EXISTS)
                    return
                }
            }
        }
        updateOneDetectionMode(vehicle, detectionMode, listener)
    }

    private fun updateOneDetectionMode(vehicle: Vehicle, detectionMode: DetectionMode, listener: VehicleUpdateDetectionModeQueryListener) {
        // The callback receives the target mode so the local record can be updated once the server
        // answers.
        val requestListener = DetectionModeEditListener(SingleVehicleDetectionModeUpdateCallback(vehicle, detectionMode, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.vehicleDetectionModeRequestId(vehicle, detectionMode), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.vehicleDetectionModeUrl(vehicle),
                VehicleRequestUrls.vehicleDetectionModeRequestId(vehicle, detectionMode),
                null,
                null,
                UpdateDetectionModeVehicleRequest(detectionMode),
                true
        )
    }

    /**
     * Every caller passes GPS and DISABLED here, which is why the same-value warning is
     * suppressed.
     */
    @Suppress("SameParameterValue")
    private fun updateTwoDetectionModes(vehicle1: Vehicle, detectionMode1: DetectionMode, vehicle2: Vehicle, detectionMode2: DetectionMode, listener: VehicleUpdateDetectionModeQueryListener) {
        // Both vehicles and both modes go into one callback, so the local records can be updated
        // from a single response.
        val requestListener = DualDetectionModeListener(MultiVehicleDetectionModeUpdateCallback(vehicle1, detectionMode1, vehicle2, detectionMode2, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.twoDetectionModesRequestId(vehicle1, detectionMode1, vehicle2, detectionMode2), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.vehiclesDetectionModeUrl(),
                VehicleRequestUrls.twoDetectionModesRequestId(vehicle1, detectionMode1, vehicle2, detectionMode2),
                null,
                null,
                UpdateTwoDetectionModesVehicleRequest(detectionMode1, detectionMode2, vehicle1.vehicleId, vehicle2.vehicleId),
                true
        )
    }

    /**
     * This is a no-op when the mode is unchanged, so no save happens and no update listener fires.
     */
    internal fun manageDetectionModeUpdate(vehicle: Vehicle, newDetectionMode: DetectionMode, callUpdateListener: Boolean = true) {
        if (vehicle.detectionMode != newDetectionMode) {
            vehicle.detectionMode = newDetectionMode
            // A mode change drops any paired beacon and Bluetooth device, so the vehicle never
            // keeps a pairing from its previous mode.
            if (vehicle.beacon != null) {
                vehicle.beacon = null
            }
            if (vehicle.bluetooth != null) {
                vehicle.bluetooth = null
            }
            // One save covers the mode change and both cleared pairings. callUpdateListener
            // decides whether that save notifies listeners.
            DbVehicleAccess.saveVehicle(vehicle, callUpdateListener)
        }
    }

    /**
     * Execute a vehicles query, after a synchronization with the server if requested.
     * Only one synchronization runs at a time.
     */
    @JvmStatic
    fun executeVehiclesQuery(query: ExecutableQuery<Vehicle>, listener: VehicleListQueryListener, type: SynchronizationType = SynchronizationType.DEFAULT) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                val sync = VehicleListQuery(listener, query)
                // A non-null query marks a vehicle sync in flight. Only one request is ever queued
                // under "drive-kit-vehicle-sync-id" at a time; the response, or clearSessionData,
                // sets the marker back to null.
                val isAlreadyTaskRunning = vehicleSyncRequestListener.vehicleListQuery != null
                if (!isAlreadyTaskRunning) {
                    vehicleSyncRequestListener.vehicleListQuery = sync
                    val params = HashMap<String, String>()
                    // The last update timestamp goes to the server as a decimal string of the
                    // stored long value.
                    params["lastUpdate"] = "${DriveKitSharedPreferencesUtils.getLong("drivekit-vehicles-last-update-date")}"
                    NetworkingTaskManager.addRequest(
                            Method.GET,
                            VehicleRequestUrls.vehiclesUrl(),
                            "drive-kit-vehicle-sync-id",
                            null,
                            params,
                            null,
                            true
                    )
                } else {
                    // While a sync is running, this caller gets the cached rows at once with
                    // SYNC_ALREADY_IN_PROGRESS and no new network request is made.
                    listener.onResponse(VehicleSyncStatus.SYNC_ALREADY_IN_PROGRESS, query.execute())
                }
            }
            SynchronizationType.CACHE -> {
                // CACHE reads the local database only and never touches the in-flight marker.
                listener.onResponse(VehicleSyncStatus.CACHE_DATA_ONLY, query.execute())
            }
        }
    }

    /**
     * Get the last vehicle location.
     *
     * @param vehicleId The vehicle id that we want to get the last location.
     * @return last vehicle DKTripLocation.
     */
    @JvmStatic
    fun getVehicleLocation(vehicleId: String): DKTripLocation? {

        //Checking if the vehicle is synced and exists locally.
        val vehicle = DbVehicleAccess.findVehicle(vehicleId).executeOne()
        // Only locally stored vehicles are resolved. The lookup above reads the database and does
        // not trigger a sync.
        if (vehicle == null){
            DriveKitLog.e("DriveKit Vehicle", "$vehicleId not found in local database. Please ensure to synchronize vehicles using `getVehiclesOrderByNameAsc()` method and try again.")
            return null
        }

        // The trip analysis module is reached by reflection, so this module has no compile-time
        // dependency on it.
        try {
            val tripAnalysisClass = Class.forName("com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis")
            // INSTANCE is the static field that holds a Kotlin object's single instance, and
            // get(null) reads it because the field is static.
            val instanceField: Field = tripAnalysisClass.getDeclaredField("INSTANCE")
            instanceField.isAccessible = true
            val instance = instanceField.get(null)
            val locationMethod = tripAnalysisClass.getDeclaredMethod("getVehicleLocation", String::class.java)
            locationMethod.isAccessible = true

            // The result may legitimately be null when the trip analysis module has no location
            // for this vehicle.
            return locationMethod.invoke(instance, vehicleId) as DKTripLocation?
        }catch (exception: Exception) {
            DriveKitLog.e("DriveKit Vehicle", "Unable to get vehicle location. $exception")
            return null
        }
    }

    /**
     * Get the odometer of a vehicle
     * @param vehicleId the id of the vehicle
     * @param listener listener returning the [VehicleOdometer]
     * @param type define if we need to wait to the network response
     *
     * @see [VehicleOdometer]
     */
    @JvmStatic
    fun getOdometer(vehicleId: String, listener: OdometerSyncQueryListener, type: SynchronizationType = SynchronizationType.DEFAULT) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                // The listener is keyed by the vehicle id, so each vehicle's odometer sync has its
                // own registration.
                val requestListener = OdometerSyncRequestListener(vehicleId, OdometerSyncCallback(vehicleId, listener))
                NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.odometerSyncRequestId(vehicleId), requestListener)
                NetworkingTaskManager.addRequest(Method.GET, VehicleRequestUrls.odometerSyncUrl(vehicleId), VehicleRequestUrls.odometerSyncRequestId(vehicleId), null, null, null, true)
            }
            SynchronizationType.CACHE -> {
                // The cached odometer may be null if the vehicle was never synced. Histories come
                // back as whatever rows are stored, possibly none.
                listener.onResponse(OdometerSyncStatus.CACHE_DATA_ONLY, DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(), DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute())
            }
        }
    }

    /**
     * Add an odometer history to an existing odometer
     * @param vehicleId the id of the vehicle
     * @param distance the distance to add
     * @param listener listener returning the response
     * @see [VehicleOdometer]
     */
    @JvmStatic
    fun addOdometerHistory(vehicleId: String, distance: Double, listener: OdometerAddHistoryQueryListener) {
        // Added histories are keyed by vehicle id only. Two adds for the same vehicle share one
        // request id.
        val requestListener = OdometerAddHistoryRequestListener(vehicleId, AddOdometerHistoryResponseHandler(vehicleId, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.odometerAddRequestId(vehicleId), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.odometerAddUrl(vehicleId),
                VehicleRequestUrls.odometerAddRequestId(vehicleId),
                null,
                null,
                OdometerManagerRequest.OdometerDistanceRequest(distance),
                true
        )
    }

    /**
     * Update an existing odometer history
     * @param vehicleId    the id of the vehicle
     * @param historyId    the id of the odometer history to be updated.
     * @param distance     the new distance
     * @param listener     listener returning the response
     * @see [VehicleOdometer]
     */
    @JvmStatic
    fun updateOdometerHistory(vehicleId: String, historyId: Int, distance: Double, listener: OdometerUpdateHistoryQueryListener) {
        // Updates are keyed by vehicle id and history id, so separate histories can be updated at
        // the same time.
        val requestListener = OdometerHistoryUpdateListener(vehicleId, historyId, OdometerHistoryUpdater(vehicleId, historyId, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.odometerHistoryUpdateRequestId(vehicleId, historyId), requestListener)
        NetworkingTaskManager.addRequest(
                Method.PUT,
                VehicleRequestUrls.odometerHistoryUpdateUrl(vehicleId, historyId),
                VehicleRequestUrls.odometerHistoryUpdateRequestId(vehicleId, historyId),
                null,
                null,
                OdometerManagerRequest.OdometerDistanceRequest(distance),
                true
        )
    }

    /**
     * Delete a specific odometer history
     * @param vehicleId the id of the vehicle
     * @param historyId the id of the odometer history to be deleted.
     * @param listener listener returning the response
     */
    @JvmStatic
    fun deleteOdometerHistory(vehicleId: String, historyId: Int, listener: OdometerDeleteHistoryQueryListener) {
        // Deletes are keyed by vehicle id and history id, matching the update key scheme under a
        // different prefix.
        val requestListener = OdometerDeleteHistoryRequestListener(vehicleId, historyId, DeleteOdometerHistoryResponseHandler(vehicleId, historyId, listener))
        NetworkingTaskManager.registerRequestListener(VehicleRequestUrls.odometerHistoryDeleteRequestId(vehicleId, historyId), requestListener)
        NetworkingTaskManager.addRequest(
                Method.DELETE,
                VehicleRequestUrls.odometerHistoryUpdateUrl(vehicleId, historyId),
                VehicleRequestUrls.odometerHistoryDeleteRequestId(vehicleId, historyId),
                null,
                null,
                null,
                true
        )
    }

    /**
     * Fetch timelines for specific periods
     *
     * @param vehicleId vehicle id to identify timelines
     * @param periods list of periods to fetch
     * @param synchronizationType determine query synchronization policy
     * @param callback query completion listener
     */
    @JvmStatic
    fun getTimeline(
        vehicleId: String,
        periods: List<DKPeriod>,
        synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
        callback: (DKTimelineSyncStatus, List<DKVehicleTimeline>?) -> Unit
    ) {
        // Every outcome, including the early exits, goes through this wrapper rather than calling
        // the callback directly, so all results reach the caller on the same path.
        val queryCallback = RawTimelinesConverterLambda(callback)

        // The checks run in a fixed order, initialization, then user connection, then vehicle id.
        // The first one that fails reports its status with a null list and stops.
        if (DriveKit.isInitialized().not()) {
            queryCallback(DKTimelineSyncStatus.DRIVEKIT_NOT_INITIALIZED, null)
            return
        }

        if (DriveKit.isUserConnected().not()) {
            queryCallback(DKTimelineSyncStatus.USER_NOT_CONNECTED, null)
            return
        }

        // A blank id such as "" or "   " is reported as VEHICLE_NOT_FOUND without querying the
        // database or the server. Any other id is not checked against the local vehicles.
        if (vehicleId.isBlank()) {
            queryCallback(DKTimelineSyncStatus.VEHICLE_NOT_FOUND, null)
            return
        }

        when (synchronizationType) {
            // Reads the stored timelines for the vehicle and periods synchronously and passes them
            // to the wrapper.
            SynchronizationType.CACHE -> queryCallback(
                DKTimelineSyncStatus.CACHE_DATA_ONLY, DbVehicleAccess.getRawTimelines(vehicleId, periods)
            )
            SynchronizationType.DEFAULT -> {
                // The context derives the request key from the vehicle id. The same key is used
                // for both the registration and the queued request, and the save callback also
                // receives it.
                val requestContext = VehicleRequestContext(vehicleId)
                // Keeps the vehicle id and periods, so the requested periods can be applied once
                // the server response has been saved. The periods are not sent to the server.
                val completion = TimelineSyncStatusLambda(vehicleId, periods, queryCallback)

                // Chains the network listener, a save step holding the request context, and the
                // completion, so the caller is answered only after the response has gone through
                // the save callback.
                NetworkingTaskManager.registerRequestListener(
                    requestContext.requestId,
                    TimelineListener(TimelineSaveCallback(requestContext, completion))
                )

                // GET with only the vehicle id in the URL; no period is passed as a parameter.
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    VehicleRequestUrls.timelineUrl(vehicleId),
                    requestContext.requestId,
                    null,
                    null,
                    null,
                    true
                )
            }
        }
    }

    /**
     * Replace a car vehicle
     * @param oldVehicleId the id of the vehicle that we want to replace
     * @param carCharacteristics characteristics
     * @param name the name of the new vehicle
     * @param callback listening the response
     */
    @JvmStatic
    fun replaceCarVehicle(oldVehicleId: String, carCharacteristics: CarCharacteristics, name: String, callback: (status: VehicleReplaceStatus, vehicle: Vehicle?) -> Unit) {
        // Kotlin default parameters are not visible from Java without @JvmOverloads. This explicit
        // overload lets Java callers omit liteConfig, which defaults to false here.
        replaceCarVehicle(oldVehicleId = oldVehicleId, carCharacteristics = carCharacteristics, name = name, liteConfig = false, callback = callback)
    }

    /**
     * Get the odometer of a vehicle
     *
     * @param vehicleId  the id of the vehicle
     * @param listener   listener returning the [VehicleOdometer]
     * @see [VehicleOdometer]
     */
    @JvmStatic
    fun getOdometer(vehicleId: String, listener: OdometerSyncQueryListener) {
        // This is an explicit overload for Java callers. It always uses DEFAULT, which means a
        // network sync.
        getOdometer(vehicleId, listener, SynchronizationType.DEFAULT)
    }

    @Deprecated("You no longer need to call the reset method of any module except the one in DriveKit")
    override fun reset() {
        // This keeps working for existing callers and does the same clearing as the core reset
        // path.
        clearSessionData()
        DriveKitLog.i("DriveKit Vehicle", "Module has been reset")
    }

    override fun clearSessionData() {
        // Clearing the stored timestamp, the database and the in-flight marker together means the
        // next DEFAULT query queues a fresh request.
        DriveKitSharedPreferencesUtils.remove("drivekit-vehicles-last-update-date", true)
        DbVehicleAccess.reset()
        // Without this reset, a sync interrupted by a reset would leave the marker set, and later
        // DEFAULT queries would only ever get cached data.
        vehicleSyncRequestListener.vehicleListQuery = null
    }

    override fun syncVehicles(callback: (Boolean) -> Unit) {
        // The module-level sync goes through the DEFAULT path, so it shares the one-sync-at-a-time
        // guard with app queries.
        executeVehiclesQuery(DbVehicleAccess.findVehicles(), VehicleSyncCallback(callback), SynchronizationType.DEFAULT)
    }

    /**
     * The configuration is built from the local database and stored preferences only. No network
     * call is made.
     */
    override fun getModuleConfig(): DKConfig.VehicleConfig {
        val vehicles = mutableListOf<DKConfig.VehicleConfigItem>()

        // An absent beacon or Bluetooth device is reported as null rather than skipped, so every
        // stored vehicle appears once.
        DbVehicleAccess.findVehicles().execute().forEach { vehicle ->
            val beacon = vehicle.beacon?.let { beacon ->
                DKBeaconConfig(beacon.proximityUuid, beacon.major, beacon.minor)
            }
            val bluetooth = vehicle.bluetooth?.let { bluetooth ->
                DKBluetoothDeviceConfig(bluetooth.macAddress, bluetooth.name)
            }

            vehicles.add(DKConfig.VehicleConfigItem(vehicle.vehicleId, vehicle.detectionMode, beacon, bluetooth))
        }

        var lastUpdateDate: Date? = null
        // The contains check keeps an unset timestamp as null instead of building a Date from
        // getLong's fallback value.
        if (DriveKitSharedPreferencesUtils.contains("drivekit-vehicles-last-update-date")) {
            lastUpdateDate = Date(DriveKitSharedPreferencesUtils.getLong("drivekit-vehicles-last-update-date"))
        }

        return DKConfig.VehicleConfig(lastUpdateDate, vehicles)
    }
}
