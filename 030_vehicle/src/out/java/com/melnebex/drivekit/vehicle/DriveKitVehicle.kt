/*
 * Exposes the vehicle module's public entry points as a single object: local database queries, and
 * server-backed create, replace, delete, rename, beacon, Bluetooth, detection-mode, odometer and
 * timeline operations. Nearly every server-backed call follows the same two steps. It registers a
 * request listener under a request id with NetworkingTaskManager, and then queues an HTTP request
 * under that same id, so the response goes to that listener and, through it, to the caller's query
 * listener or lambda. The vehicle list sync is the exception: it uses one fixed id whose listener
 * is registered once when the object is first used, and its pendingSync field marks a sync in
 * progress. Most read methods take a SynchronizationType: DEFAULT goes to the server,
 * CACHE_DATA_ONLY answers from the local database only, and any other value does nothing.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.common.model.DKTripLocation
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

object DriveKitVehicle {

    /**
     * Shared listener for the vehicle list sync. It is registered once under the fixed id
     * "drive-kit-vehicle-sync-id", and executeVehiclesQuery reads and writes its pendingSync field
     * to tell whether a sync request is already queued.
     */
    internal val vehicleSyncRequestListener = VehicleSyncRequestListener()
    /**
     * Subscribers to module-level vehicle events, changed only through addListener and
     * removeListener.
     */
    internal val listeners: DKListenerList<DriveKitVehicleListener> = DKListenerList()

    // Module setup runs on first access to this object
    init {
        // Runs before any registration, so the rest of the setup only happens once the core
        // DriveKit initialization check has run.
        DriveKit.checkInitialization()
        DriveKitLog.i("DriveKit Vehicle", "Initialization")
        // The vehicle list GET in executeVehiclesQuery reuses this id without registering a
        // listener of its own, so it depends on this registration having been done here.
        NetworkingTaskManager.registerRequestListener("drive-kit-vehicle-sync-id", vehicleSyncRequestListener)
        // Hooks this module into the core through its modules holder.
        DriveKit.modules.vehicle = VehicleModule
    }

    /**
     * Adds a subscriber to the shared listener list; nothing in this object needs it, so it can be
     * called at any time after the object is loaded.
     */
    @JvmStatic
    fun addListener(listener: DriveKitVehicleListener) {
        listeners.add(listener)
    }

    /**
     * Removes a subscriber previously passed to addListener.
     */
    @JvmStatic
    fun removeListener(listener: DriveKitVehicleListener) {
        listeners.remove(listener)
    }

    /**
     * DriveKit Vehicle module initialization
     * DriveKit must be initialized before calling this method
     */
    @JvmStatic
    fun initialize() {
    }

    /**
     * Access vehicles database
     */
    @JvmStatic
    fun vehiclesQuery(): WhereReference<Vehicle> = DbVehicleAccess.vehiclesQuery()

    /**
     * Access odometer database
     */
    @JvmStatic
    fun odometerQuery(): WhereReference<VehicleOdometer> = DbVehicleAccess.odometerQuery()

    /**
     * Access odometer history database
     */
    @JvmStatic
    fun odometerHistoriesQuery(): WhereReference<VehicleOdometerHistory> =
        DbVehicleAccess.odometerHistoriesQuery()

    /**
     * Create a custom vehicle
     * Use this method to create vehicle that are not referenced in the MelneBex catalog
     *
     * @param characteristics Vehicle base characteristics built with [VehicleBaseCharacteristics]
     * @param name Vehicle name
     * @param id Your internal vehicle id
     * @param listener Create completion listener
     */
    @JvmStatic
    fun createCustomVehicle(
        characteristics: VehicleBaseCharacteristics,
        name: String,
        id: String,
        listener: VehicleCreateQueryListener
    ) {
        // Copies every field of the base characteristics one by one into the request model. The
        // same converted object goes both into the POST body and into the response listener, so
        // the listener gets exactly the values that were sent.
        val convertedCharacteristics = with(characteristics) {
            VehicleCharacteristics(
                brand = brand,
                model = model,
                version = version,
                year = year,
                typeIndex = typeIndex,
                engineIndex = engineIndex,
                power = power,
                mass = mass,
                engineDisplacement = engineDisplacement,
                gearboxIndex = gearboxIndex,
                consumption = consumption,
                autoGearboxNumber = autoGearboxNumber,
                frontTireSize = frontTireSize,
                rearTireSize = rearTireSize,
                length = length,
                width = width,
                height = height,
                engineCylinderNb = engineCylinderNb,
                driveWheels = driveWheels
            )
        }

        // Chains two listeners: the outer one receives the network response with the sent
        // characteristics, id and name, and the inner one reports to the caller's listener for
        // that vehicle id.
        val callback = CustomVehicleCreateRequestListener(
            vehicleCharacteristics = convertedCharacteristics,
            vehicleId = id,
            vehicleName = name,
            queryListener = VehicleCreateByNameCallback(
                vehicleId = id,
                queryListener = listener
            )
        )
        // The request id is built only from the caller's vehicle id. Two creations with the same
        // id share one key, and the later registration is made under the same key as the earlier
        // one.
        NetworkingTaskManager.registerRequestListener(vehicleAddByIdRequestId(id), callback)
        NetworkingTaskManager.addRequest(
            requestMethod = Method.POST,
            url = customVehicleUrl(),
            id = vehicleAddByIdRequestId(id),
            postBody = CreateCustomCarVehicleRequest(
                name = name,
                id = id,
                characteristics = convertedCharacteristics
            ),
            withLanguage = true
        )
    }

    /**
     * Create a car vehicle from the MelneBex vehicles catalog
     *
     * @param carCharacteristics Selected vehicle characteristics from the MelneBex catalog
     * @param name The vehicle name displayed on the user interface
     * @param detectionMode Trips auto-detection preference
     * @param liteConfig Use this option to increase vehicle auto-detection when LITE configuration
     * is configured in the DriveKit App. Set true to enable this option, or false to disable it.
     * Set true to enable this option, or false to disable it.
     * @param listener Create completion listener
     */
    @JvmStatic
    fun createCarVehicle(
        carCharacteristics: CarCharacteristics,
        name: String,
        detectionMode: DetectionMode,
        listener: VehicleCreateQueryListener,
        liteConfig: Boolean = false
    ) {
        // The outer listener keeps the catalog characteristics, name, detection mode and
        // liteConfig from this call. The inner callback keeps the characteristics and name to
        // report back to the caller's listener.
        val callback = VehicleCreateListener(
            carCharacteristics = carCharacteristics,
            vehicleName = name,
            detectionMode = detectionMode,
            liteConfig = liteConfig,
            queryListener = VehicleCreateCarCallback(
                carCharacteristics = carCharacteristics,
                vehicleName = name,
                queryListener = listener
            )
        )
        // The id is derived from the catalog base characteristics and the display name, so the
        // same model with the same name produces the same request key.
        NetworkingTaskManager.registerRequestListener(
            vehicleAddRequestId(carCharacteristics.base, name), callback
        )
        // Uses "version" = "2" as a query parameter. The body carries only the catalog index
        // (base.dqIndex), the name, the detection mode as its enum name and the CAR type, not the
        // full characteristics.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.POST,
            url = vehicleUrl(),
            id = vehicleAddRequestId(carCharacteristics.base, name),
            getParams = mutableMapOf("version" to "2"),
            postBody = CreateCarVehicleRequest(
                liteConfig = liteConfig,
                detectionMode = detectionMode.name,
                typeId = carCharacteristics.base.dqIndex,
                name = name,
                vehicleType = VehicleType.CAR.name
            ),
            withLanguage = true
        )
    }

    /**
     * Create a truck vehicle from the MelneBex vehicles catalog
     *
     * @param truckCharacteristics Selected truck characteristics from the MelneBex catalog
     * @param name The truck name displayed on the user interface
     * @param detectionMode Trips auto-detection preference
     * @param listener Create completion listener
     */
    @JvmStatic
    fun createTruckVehicle(
        truckCharacteristics: TruckCharacteristics,
        name: String,
        detectionMode: DetectionMode,
        listener: VehicleCreateQueryListener
    ) {
        // Same layering as car creation, but there is no liteConfig: the truck request never sends
        // it.
        val callback = TruckVehicleCreateListener(
            truckCharacteristics = truckCharacteristics,
            vehicleName = name,
            detectionMode = detectionMode,
            queryListener = VehicleCreateTruckCallback(
                truckCharacteristics = truckCharacteristics,
                vehicleName = name,
                queryListener = listener
            )
        )
        // Shares the id scheme of car creation, built from the base characteristics and the name,
        // so a car and a truck with the same base and name would use the same key.
        NetworkingTaskManager.registerRequestListener(
            vehicleAddRequestId(truckCharacteristics.base, name), callback
        )

        // Same endpoint and version parameter as car creation; the type sent is TRUCK.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.POST,
            url = vehicleUrl(),
            id = vehicleAddRequestId(truckCharacteristics.base, name),
            getParams = mutableMapOf("version" to "2"),
            postBody = CreateTruckVehicleRequest(
                detectionMode = detectionMode.name,
                typeId = truckCharacteristics.base.dqIndex,
                name = name,
                vehicleType = VehicleType.TRUCK.name
            ),
            withLanguage = true
        )
    }

    /**
     * Retrieve vehicles from database and if requested synchronize it with remote server
     *
     * @param listener query completion listener
     */
    @JvmStatic
    fun getVehiclesOrderByNameAsc(
        listener: VehicleListQueryListener, type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // Passes a name-ordered query to executeVehiclesQuery, which decides between cache and
        // server by type and runs the query for the result.
        executeVehiclesQuery(DbVehicleAccess.findVehiclesOrderByNameAsc(), listener, type)
    }

    /**
     * @suppress
     */
    @JvmStatic
    fun replaceCarVehicle(
        oldVehicleId: String,
        carCharacteristics: CarCharacteristics,
        name: String,
        liteConfig: Boolean = false,
        callback: (VehicleReplaceStatus, Vehicle?) -> Unit
    ) {
        // Computed once so that the completion wrapper gets the same key the listener is
        // registered under. Because the key depends only on the old vehicle id, replacing one
        // vehicle twice in parallel reuses a single key.
        val requestId = vehicleReplaceRequestId(oldVehicleId)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            VehicleReplaceListener(
                oldVehicleId,
                name,
                carCharacteristics,
                liteConfig,
                VehicleReplaceCompletion(requestId, callback)
            )
        )
        // POSTs to the replacement URL of the old vehicle. Only the catalog index, the name, the
        // CAR type and liteConfig are sent; the listener keeps the full characteristics.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.POST,
            url = vehicleReplacementUrl(oldVehicleId),
            id = vehicleReplaceRequestId(oldVehicleId),
            postBody = ReplaceVehicleRequest(
                name = name,
                typeId = carCharacteristics.base.dqIndex,
                vehicleType = VehicleType.CAR.name,
                liteConfig = liteConfig
            ),
            withLanguage = true
        )
    }

    /**
     * Replace a car using MelneBex catalog.
     *
     * @param oldVehicleId Identifier of the car you'd like to replace
     * @param carCharacteristics Selected car characteristics
     * @param name The car name displayed on the user interface
     * @param callback query completion listener
     */
    @JvmStatic
    fun replaceCarVehicle(
        oldVehicleId: String,
        carCharacteristics: CarCharacteristics,
        name: String,
        callback: (VehicleReplaceStatus, Vehicle?) -> Unit
    ) {
        // Overload without liteConfig, which it always sets to false. Kotlin picks this overload
        // for a four-argument call because it needs no default value, and Java callers get a short
        // form here as well.
        replaceCarVehicle(oldVehicleId, carCharacteristics, name, false, callback)
    }

    /**
     * Replace a vehicle by a truck using MelneBex catalog.
     *
     * @param oldVehicleId Identifier of the vehicle you'd like to replace
     * @param truckCharacteristics Selected truck characteristics from the MelneBex catalog
     * @param name The truck name displayed on the user interface
     * @param callback query completion listener
     */
    @JvmStatic
    fun replaceTruckVehicle(
        oldVehicleId: String,
        truckCharacteristics: TruckCharacteristics,
        name: String,
        callback: (VehicleReplaceStatus, Vehicle?) -> Unit
    ) {
        // Like the car replacement, the key depends only on the old vehicle id, and the same key
        // is handed to the callback wrapper.
        val requestId = vehicleReplaceRequestId(oldVehicleId)
        NetworkingTaskManager.registerRequestListener(
            requestId,
            TruckVehicleReplaceListener(
                oldVehicleId, name, truckCharacteristics, VehicleReplaceCallback(requestId, callback)
            )
        )
        // liteConfig is always false for trucks, since the truck API takes no such option.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.POST,
            url = vehicleReplacementUrl(oldVehicleId),
            id = vehicleReplaceRequestId(oldVehicleId),
            postBody = ReplaceVehicleRequest(
                name = name,
                typeId = truckCharacteristics.base.dqIndex,
                vehicleType = VehicleType.TRUCK.name,
                liteConfig = false
            ),
            withLanguage = true
        )
    }

    /**
     * Delete a vehicle from server and database.
     *
     * @param vehicle The vehicle to delete
     * @param listener query completion listener
     */
    @JvmStatic
    fun deleteVehicle(vehicle: Vehicle, listener: VehicleDeleteQueryListener) {
        // The delete listener keeps the Vehicle instance from this call, so it acts on that object
        // once the server answers.
        NetworkingTaskManager.registerRequestListener(
            vehicleDeleteRequestId(vehicle), DeleteVehicleListener(
                vehicle = vehicle,
                queryListener = VehicleDeleteRequest(vehicle, listener)
            )
        )
        // The DELETE has no body; the vehicle is identified only through vehicleDetailUrl.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.DELETE,
            url = vehicleDetailUrl(vehicle),
            id = vehicleDeleteRequestId(vehicle),
            withLanguage = true
        )
    }

    /**
     * Rename an existing vehicle on the server and in the database.
     *
     * @param name The new name of the vehicle
     * @param vehicle The vehicle to rename
     * @param listener query completion listener
     */
    @JvmStatic
    fun renameVehicle(name: String, vehicle: Vehicle, listener: VehicleRenameQueryListener) {
        // The key combines the new name and the vehicle, so renaming the same vehicle to two
        // different names uses two separate keys.
        NetworkingTaskManager.registerRequestListener(
            vehicleRenameRequestId(name, vehicle), VehicleRenameListener(
                vehicle = vehicle,
                name = name,
                VehicleRenameRequest(name, vehicle, queryListener = listener)
            )
        )
        // PUT to the vehicle's name URL with only the new name in the body.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = vehicleNameUrl(vehicle),
            id = vehicleRenameRequestId(name, vehicle),
            postBody = RenameVehicleRequest(name = name),
            withLanguage = true
        )
    }

    /**
     * Get Beacon information
     *
     * @param uniqueId unique beacon identifier
     * ex: bbb9-4a5e-4e98-afb3-5ddfec022dcb-17221-8
     * @param listener query completion listener
     */
    @JvmStatic
    fun getBeaconByUniqueId(uniqueId: String, listener: VehicleGetBeaconQueryListener) {
        // Needs no local vehicle: the beacon is looked up on the server by its unique id alone,
        // and the inner callback keeps that id for the caller's listener.
        NetworkingTaskManager.registerRequestListener(
            beaconGetRequestId(uniqueId), BeaconInfoListener(
                queryListener = BeaconFetchCallback(
                    uniqueId = uniqueId,
                    queryListener = listener
                )
            )
        )
        // GET with no body; the unique id only appears in the URL.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.GET,
            url = beaconUrl(uniqueId),
            id = beaconGetRequestId(uniqueId),
            withLanguage = true
        )
    }

    /**
     * Update Beacon battery level
     *
     * @param beacon Beacon to update
     * @param batteryLevel Beacon battery level
     * @param listener query completion listener
     */
    @JvmStatic
    fun updateBeaconBatteryLevel(
        beacon: Beacon,
        batteryLevel: Int,
        listener: VehicleUpdateBeaconBatteryLevelQueryListener
    ) {
        // The key includes the battery level, so updates of one beacon to different levels are
        // keyed separately.
        NetworkingTaskManager.registerRequestListener(
            beaconBatteryLevelRequestId(beacon, batteryLevel), BeaconBatteryRequestListener(
                queryListener = BeaconBatteryLevelUpdateRequest(
                    beacon = beacon,
                    batteryLevel = batteryLevel,
                    queryListener = listener
                )
            )
        )
        // The beacon is identified by major, minor, proximity UUID and its code sent as type, not
        // by the unique id used in getBeaconByUniqueId.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = beaconBatteryLevelUrl(),
            id = beaconBatteryLevelRequestId(beacon, batteryLevel),
            postBody = UpdateBeaconBatteryLevelRequest(
                batteryLevel = batteryLevel,
                major = beacon.major,
                minor = beacon.minor,
                proximityUuid = beacon.proximityUuid,
                type = beacon.code
            ),
            withLanguage = true
        )
    }

    /**
     * Add Beacon on vehicle.
     *
     * @param vehicle vehicle to update
     * @param beacon Beacon to add on vehicle
     * @param listener query completion listener
     */
    @JvmStatic
    fun addBeaconToVehicle(
        beacon: Beacon, vehicle: Vehicle, listener: VehicleAddBeaconQueryListener
    ) {
        // Both listener layers keep the Vehicle and Beacon instances from this call for use once
        // the server answers.
        NetworkingTaskManager.registerRequestListener(
            beaconAddRequestId(beacon, vehicle), AddBeaconRequestListener(
                vehicle,
                beacon,
                VehicleAddBeaconRequest(beacon, vehicle, listener)
            )
        )
        // The body holds only the beacon's identifying fields; the vehicle is taken from the URL.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = beaconAddUrl(vehicle),
            id = beaconAddRequestId(beacon, vehicle),
            postBody = AddBeaconRequest(
                major = beacon.major,
                minor = beacon.minor,
                proximityUuid = beacon.proximityUuid,
                type = beacon.code
            ),
            withLanguage = true
        )
    }

    /**
     * Update Beacon of a vehicle.
     *
     * @param beacon Beacon to set on vehicle
     * @param vehicle vehicle to update
     * @param listener query completion listener
     */
    @JvmStatic
    fun changeBeaconToVehicle(
        beacon: Beacon,
        vehicle: Vehicle,
        listener: VehicleChangeBeaconQueryListener
    ) {
        // Same shape as addBeaconToVehicle, with a separate id scheme and URL, so an add and a
        // change for the same pair never share a key.
        NetworkingTaskManager.registerRequestListener(
            beaconChangeRequestId(beacon, vehicle), BeaconChangeListener(
                vehicle, beacon, VehicleChangeBeaconRequest(beacon, vehicle, listener)
            )
        )
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = beaconChangeUrl(vehicle),
            id = beaconChangeRequestId(beacon, vehicle),
            postBody = ChangeBeaconRequest(
                major = beacon.major,
                minor = beacon.minor,
                proximityUuid = beacon.proximityUuid,
                type = beacon.code
            ),
            withLanguage = true
        )
    }

    /**
     * Remove Beacon on vehicle
     *
     * @param vehicle vehicle to update
     * @param listener query completion listener
     */
    @JvmStatic
    fun removeBeaconToVehicle(
        vehicle: Vehicle, listener: VehicleRemoveBeaconQueryListener
    ) {
        // The key depends only on the vehicle, since no beacon is passed to a removal.
        NetworkingTaskManager.registerRequestListener(
            beaconRemoveRequestId(vehicle), BeaconRemoveRequestListener(
                vehicle, VehicleRemoveBeaconRequest(vehicle, queryListener = listener)
            )
        )
        // DELETE with no body; the vehicle is identified by the URL alone.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.DELETE,
            url = beaconRemoveUrl(vehicle),
            id = beaconRemoveRequestId(vehicle),
            withLanguage = true
        )
    }

    /**
     * Add bluetooth on vehicle.
     *
     * @param bluetooth bluetooth device to add on vehicle
     * @param vehicle vehicle to update
     * @param listener query completion listener
     */
    @JvmStatic
    fun addBluetoothToVehicle(
        bluetooth: Bluetooth, vehicle: Vehicle, listener: VehicleAddBluetoothQueryListener
    ) {
        // The listeners keep both the Bluetooth device and the vehicle for handling the response.
        NetworkingTaskManager.registerRequestListener(
            bluetoothAddRequestId(bluetooth, vehicle), AddBluetoothRequestListener(
                vehicle, bluetooth, VehicleAddBluetoothRequest(bluetooth, vehicle, listener)
            )
        )
        // When the device has no name, the MAC address is sent as the device name as well. For
        // example, a null name with a MAC of "AA:BB" sends deviceName "AA:BB".
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = bluetoothAddUrl(vehicle),
            id = bluetoothAddRequestId(bluetooth, vehicle),
            postBody = AddBluetoothRequest(
                address = bluetooth.macAddress, deviceName = bluetooth.name ?: bluetooth.macAddress
            ),
            withLanguage = true
        )
    }

    /**
     * Remove Bluetooth on vehicle
     *
     * @param vehicle vehicle to update
     * @param listener query completion listener
     */
    @JvmStatic
    fun removeBluetoothToVehicle(vehicle: Vehicle, listener: VehicleRemoveBluetoothQueryListener) {
        // The key depends only on the vehicle, like beacon removal.
        NetworkingTaskManager.registerRequestListener(
            bluetoothRemoveRequestId(vehicle), VehicleRemoveBluetoothListener(
                vehicle = vehicle, VehicleRemoveBluetoothRequest(vehicle, listener)
            )
        )
        NetworkingTaskManager.addRequest(
            requestMethod = Method.DELETE,
            url = bluetoothRemoveUrl(vehicle),
            id = bluetoothRemoveRequestId(vehicle),
            withLanguage = true
        )
    }

    /**
     * Update vehicle detection mode
     * A GPS detection mode should only exist to one vehicle, this method manage it.
     *
     * @param vehicle vehicle to update
     * @param detectionMode detection mode to update
     * @param forceGPSVehicleUpdate Allows you to update a GPS detection mode from an old vehicle
     * to a new one. In this case the detection mode of the old vehicle will be set to DISABLED.
     * Default value is set to `false`.
     * @param listener query completion listener
     */
    @JvmStatic
    fun updateDetectionMode(
        vehicle: Vehicle,
        detectionMode: DetectionMode,
        listener: VehicleUpdateDetectionModeQueryListener,
        forceGPSVehicleUpdate: Boolean = false
    ) {
        // Only GPS is checked against other vehicles; any other mode is sent straight to the
        // server for this vehicle alone.
        when (detectionMode) {
            DetectionMode.GPS -> {
                // Reads the local database synchronously, so the GPS check reflects only what was
                // last synced or saved locally, not the server state.
                val vehiclesWithGPSActive =
                    DbVehicleAccess.findVehiclesByDetectionMode(DetectionMode.GPS).execute()

                // Drops the target vehicle itself, so setting GPS again on a vehicle that already
                // has it does not count as a conflict.
                val filteredGPSVehicle = vehiclesWithGPSActive.filter { it.vehicleId != vehicle.vehicleId }
                // Example: vehicle A asks for GPS and only A has GPS locally, so the filtered list
                // is empty and a single update is sent.
                if (filteredGPSVehicle.isEmpty()) {
                    updateOneDetectionMode(
                        vehicle = vehicle, detectionMode = detectionMode, listener = listener
                    )
                } else if (forceGPSVehicleUpdate) {
                    // If vehicle B already has GPS and the update is forced, one request sets A to
                    // GPS and B to DISABLED. If several other vehicles have GPS, only the first
                    // one in the list is disabled.
                    updateTwoDetectionModes(
                        vehicle1 = vehicle,
                        detectionMode1 = DetectionMode.GPS,
                        vehicle2 = filteredGPSVehicle.first(),
                        detectionMode2 = DetectionMode.DISABLED,
                        listener = listener
                    )
                } else {
                    // Reports the conflict at once without any network call, and leaves both
                    // vehicles unchanged.
                    listener.onResponse(DetectionModeStatus.GPS_MODE_ALREADY_EXISTS)
                }
            }
            else -> updateOneDetectionMode(
                vehicle = vehicle, detectionMode = detectionMode, listener = listener
            )
        }
    }

    /**
     * Sends a single-vehicle mode change. The key combines the vehicle and the mode, so the same
     * vehicle asking for two different modes uses two keys.
     */
    private fun updateOneDetectionMode(
        vehicle: Vehicle, detectionMode: DetectionMode, listener: VehicleUpdateDetectionModeQueryListener
    ) {
        NetworkingTaskManager.registerRequestListener(
            vehicleDetectionModeRequestId(vehicle, detectionMode),
            DetectionModeEditRequestListener(
                DetectionModeUpdateHandler(
                    vehicle, detectionMode, listener
                )
            )
        )
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = vehicleDetectionModeUrl(vehicle),
            id = vehicleDetectionModeRequestId(vehicle, detectionMode),
            postBody = UpdateDetectionModeVehicleRequest(detectionMode),
            withLanguage = true
        )
    }

    /**
     * Sends both mode changes in one PUT to the shared vehicles URL. The key combines both
     * vehicles and both modes, so the pair is changed together by the server rather than through
     * two separate calls.
     */
    private fun updateTwoDetectionModes(
        vehicle1: Vehicle,
        detectionMode1: DetectionMode,
        vehicle2: Vehicle,
        detectionMode2: DetectionMode,
        listener: VehicleUpdateDetectionModeQueryListener
    ) {
        NetworkingTaskManager.registerRequestListener(
            twoDetectionModesRequestId(
                vehicle1, detectionMode1, vehicle2, detectionMode2
            ), TwoDetectionModesRequestListener(
                DetectionModeUpdateListener(
                    vehicle1, detectionMode1, vehicle2, detectionMode2, listener
                )
            )
        )
        // The body names the first and second vehicle ids with their modes in the order they were
        // passed, here the target first and the vehicle losing GPS second.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = vehiclesDetectionModeUrl(),
            id = twoDetectionModesRequestId(
                vehicle1, detectionMode1, vehicle2, detectionMode2
            ),
            postBody = UpdateTwoDetectionModesVehicleRequest(
                firstDetectionMode = detectionMode1,
                secondDetectionMode = detectionMode2,
                firstVehicleId = vehicle1.vehicleId,
                secondVehicleId = vehicle2.vehicleId
            ),
            withLanguage = true
        )
    }

    //region query execution
    internal fun manageDetectionModeUpdate(
        vehicle: Vehicle, newDetectionMode: DetectionMode, callUpdateListener: Boolean = true
    ) {
        // Does nothing if the mode is unchanged, so repeated calls with the same mode neither
        // clear devices nor write to the database.
        if (vehicle.detectionMode != newDetectionMode) {
            vehicle.detectionMode = newDetectionMode
            // A mode change clears any beacon and any Bluetooth device attached to the vehicle
            // before saving. For example, a vehicle switching from a beacon-based mode to GPS is
            // saved with beacon = null.
            if (vehicle.beacon != null) {
                vehicle.beacon = null
            }
            if (vehicle.bluetooth != null) {
                vehicle.bluetooth = null
            }
            // callUpdateListener is passed through to the save, so callers can store the change
            // without triggering the update notification.
            DbVehicleAccess.saveVehicle(vehicle, callUpdateListener)
        }
    }

    /**
     * Shared by the public list getters. The given query decides which vehicles are returned and
     * in what order; this method only decides whether to sync first.
     */
    @JvmStatic
    fun executeVehiclesQuery(
        query: ExecutableQuery<Vehicle>,
        listener: VehicleListQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        when (type) {
            SynchronizationType.DEFAULT -> {
                // Wraps the caller's listener with the query, so the query can be run on the local
                // data once the sync response is handled.
                val request = VehicleListRequest(listener, query)
                // A pending request means a sync is already running
                val syncInProgress = vehicleSyncRequestListener.pendingSync != null
                // Only a request that starts a sync becomes pendingSync, so the running sync still
                // answers its own caller.
                if (!syncInProgress) vehicleSyncRequestListener.pendingSync = request
                // Only the first caller while no sync is pending queues a network request, so
                // overlapping calls never queue a second GET under the same id.
                if (!syncInProgress) {
                    val vehiclesParams = HashMap<String, String>()
                    // Sends the stored last-update timestamp as a string so the server can return
                    // changes made since then; the value is read from shared preferences under a
                    // fixed key.
                    vehiclesParams["lastUpdate"] = DriveKitSharedPreferencesUtils.getLong(
                        key = "drivekit-vehicles-last-update-date"
                    ).toString()

                    // No listener is registered here: the response goes to
                    // vehicleSyncRequestListener, registered under this fixed id during object
                    // initialization.
                    NetworkingTaskManager.addRequest(
                        requestMethod = Method.GET,
                        url = vehiclesUrl(),
                        id = "drive-kit-vehicle-sync-id",
                        getParams = vehiclesParams,
                        withLanguage = true
                    )
                } else {
                    // A caller that arrives while a sync is running gets the local query result
                    // right away, flagged SYNC_ALREADY_IN_PROGRESS.
                    listener.onResponse(VehicleSyncStatus.SYNC_ALREADY_IN_PROGRESS, query.execute())
                }
            }
            // Runs the query on the local database with no network call. For any other type the
            // listener is never called.
            SynchronizationType.CACHE_DATA_ONLY -> {
                listener.onResponse(VehicleSyncStatus.CACHE_DATA_ONLY, query.execute())
            }
            else -> {}
        }
    }
    //endregion

    /**
     * Query device current vehicle location
     *
     * Call this method after your trip has started to locate the driven and active vehicle.
     *
     * @param vehicleId the active vehicle id
     *
     * @return The vehicle current location or null
     */
    @JvmStatic
    fun getVehicleLocation(vehicleId: String): DKTripLocation? {
        // The vehicle must already be in the local database. Otherwise an error is logged and null
        // is returned without ever touching the trip analysis module.
        if (DbVehicleAccess.findVehicle(vehicleId).executeOne() == null) {
            DriveKitLog.e(
                "DriveKit Vehicle",
                "$vehicleId not found in local database. Please ensure to synchronize vehicles using `getVehiclesOrderByNameAsc()` method and try again."
            )
            return null
        }

        // The trip analysis module is reached only through reflection, so this module compiles
        // without depending on it. Any failure of the lookup or the call is handled by the catch
        // below.
        return try {
            // Throws ClassNotFoundException when the trip analysis module is not on the classpath;
            // that exception is caught below.
            val tripAnalysisClass = Class.forName("com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis")

            // Reads the Kotlin object's static INSTANCE field, which holds the singleton.
            // isAccessible is set so the field can be read through reflection.
            val instanceField = tripAnalysisClass.getDeclaredField("INSTANCE")
            instanceField.isAccessible = true
            // get(null) is used because INSTANCE is a static field, so no receiver is needed.
            val instance = instanceField.get(null)

            // Looks up a method taking a single String, matching the vehicleId argument passed
            // here.
            val getVehicleLocationMethod =
                tripAnalysisClass.getDeclaredMethod("getVehicleLocation", String::class.java)
            getVehicleLocationMethod.isAccessible = true
            // The result is cast to a nullable DKTripLocation, so a null from the trip analysis
            // module is returned as is. A result of another type makes the cast throw, which is
            // caught below.
            getVehicleLocationMethod.invoke(instance, vehicleId) as DKTripLocation?

        } catch (e: Exception) {
            DriveKitLog.e(
                "DriveKit Vehicle", "Unable to get vehicle location. $e"
            )
            // The failure is logged and null is returned, so a missing module or reflection
            // error is reported to callers as no location.
            null
        }
    }

    /**
     * Fetch odometer data
     *
     * @param vehicleId vehicle id to identify odometer
     * @param listener query completion listener
     * @param type determine query synchronization policy
     */
    @JvmStatic
    @JvmOverloads
    fun getOdometer(
        vehicleId: String,
        listener: OdometerSyncQueryListener,
        type: SynchronizationType = SynchronizationType.DEFAULT
    ) {
        // As with vehicles, DEFAULT goes to the server, CACHE_DATA_ONLY reads locally, and any
        // other type leaves the listener uncalled.
        when (type) {
            SynchronizationType.DEFAULT -> {
                // Both listener layers keep the vehicle id. The key depends only on that id, so
                // parallel odometer syncs for the same vehicle share one key.
                NetworkingTaskManager.registerRequestListener(
                    odometerSyncRequestId(vehicleId), VehicleOdometerSyncListener(
                        vehicleId, OdometerSyncRequest(vehicleId, listener)
                    )
                )
                NetworkingTaskManager.addRequest(
                    requestMethod = Method.GET,
                    url = odometerSyncUrl(vehicleId),
                    id = odometerSyncRequestId(vehicleId),
                    withLanguage = true
                )
            }
            // Answers synchronously from the database. The odometer may be null when none is
            // stored, and the histories list comes from a separate query on the same vehicle id.
            SynchronizationType.CACHE_DATA_ONLY -> listener.onResponse(
                status = OdometerSyncStatus.CACHE_DATA_ONLY,
                odometer = DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(),
                histories = DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute()
            )
            else -> {}
        }
    }

    /**
     * Create a new odometer history
     *
     * @param vehicleId vehicle id to identify odometer
     * @param distance odometer distance
     * @param listener query completion listener
     */
    @JvmStatic
    fun addOdometerHistory(
        vehicleId: String, distance: Double, listener: OdometerAddHistoryQueryListener
    ) {
        // The key depends only on the vehicle id, so adding two histories to the same vehicle at
        // once uses one key.
        NetworkingTaskManager.registerRequestListener(
            id = odometerAddRequestId(vehicleId),
            requestListener = OdometerAddHistoryRequestListener(
                vehicleId, OdometerAddHistoryRequest(vehicleId, listener)
            )
        )
        // The distance is sent as a Double in the body; the vehicle is identified through the URL.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = odometerAddUrl(vehicleId),
            id = odometerAddRequestId(vehicleId),
            postBody = OdometerManagerRequest.OdometerDistanceRequest(distance),
            withLanguage = true
        )
    }

    /**
     * Update an existing odometer history
     *
     * @param vehicleId vehicle id to identify odometer
     * @param historyId history id to edit
     * @param distance history distance
     * @param listener query completion listener
     */
    @JvmStatic
    fun updateOdometerHistory(
        vehicleId: String,
        historyId: Int,
        distance: Double,
        listener: OdometerUpdateHistoryQueryListener
    ) {
        // The key combines the vehicle id and the history id, so edits of different histories of
        // one vehicle are keyed separately.
        NetworkingTaskManager.registerRequestListener(
            id = odometerHistoryUpdateRequestId(vehicleId, historyId),
            requestListener = OdometerUpdateRequestListener(
                vehicleId, historyId, queryListener = OdometerHistoryUpdateRequest(
                    vehicleId, historyId, queryListener = listener
                )
            )
        )
        // PUT with the new distance in the body, addressed by the vehicle id and history id passed
        // to the URL builder.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.PUT,
            url = odometerHistoryDeleteUrl(vehicleId, historyId),
            id = odometerHistoryUpdateRequestId(vehicleId, historyId),
            postBody = OdometerManagerRequest.OdometerDistanceRequest(distance),
            withLanguage = true
        )
    }

    /**
     * Delete an odometer history
     *
     * @param vehicleId vehicle id to identify odometer
     * @param historyId history id to delete
     * @param listener query completion listener
     */
    @JvmStatic
    fun deleteOdometerHistory(
        vehicleId: String, historyId: Int, listener: OdometerDeleteHistoryQueryListener
    ) {
        // The key combines the vehicle id and the history id, separate from the update key for the
        // same history.
        NetworkingTaskManager.registerRequestListener(
            id = odometerHistoryDeleteRequestId(vehicleId, historyId),
            requestListener = OdometerDeleteHistoryListener(
                vehicleId, historyId, OdometerDeleteHistoryRequest(vehicleId, historyId, listener)
            )
        )
        // DELETE with no body, addressed by the vehicle id and history id.
        NetworkingTaskManager.addRequest(
            requestMethod = Method.DELETE,
            url = odometerHistoryUpdateUrl(vehicleId, historyId),
            id = odometerHistoryDeleteRequestId(vehicleId, historyId),
            withLanguage = true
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

        // Any type other than CACHE_DATA_ONLY or DEFAULT leaves the callback uncalled.
        when (synchronizationType) {
            // Reads the stored timelines for the vehicle and periods synchronously and passes them
            // to the wrapper.
            SynchronizationType.CACHE_DATA_ONLY -> queryCallback(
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
                    id = requestContext.requestKey,
                    requestListener = TimelineListener(
                        queryListener = TimelineSaveCallback(
                            context = requestContext,
                            completion = completion
                        )
                    )
                )

                // GET with only the vehicle id in the URL; no period is passed as a parameter.
                NetworkingTaskManager.addRequest(
                    requestMethod = Method.GET,
                    url = timelineUrl(vehicleId),
                    id = requestContext.requestKey,
                    withLanguage = true
                )
            }
            else -> {}
        }
    }
}
