/*
 * Builds two kinds of strings for the vehicle module: request ids, which name in-flight requests
 * so response handlers can unregister the matching listener from NetworkingTaskManager, and
 * endpoint URLs under DriveKit.config.baseUrl. An id joins a fixed prefix and the request's
 * parameters with hyphens, so equal arguments always give an equal id, and a handler finds its
 * request only by rebuilding the id from the same values. URLs read baseUrl on each call, so a
 * changed config applies to URLs built after the change.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.enums.TruckType
import com.melnebex.drivekit.vehicle.enums.VehicleBrand
import com.melnebex.drivekit.vehicle.enums.VehicleEngineIndex
import com.melnebex.drivekit.vehicle.picker.VehicleBaseCharacteristics

/**
 * The object holds no state, and every member is a pure string builder.
 */
internal object VehicleRequestHelper {

    // Picker
    fun getCarModelsRequestId(brand: VehicleBrand, engineIndex: VehicleEngineIndex) = "drivekit-get-car-models-${brand.name}-${engineIndex.name}"
    /**
     * String parameters are inserted as given; model "M1" yields "drivekit-get-car-years-", then
     * the brand and engine names, then "-M1".
     */
    fun getCarYearsRequestId(brand: VehicleBrand, engineIndex: VehicleEngineIndex, model: String) = "drivekit-get-car-years-${brand.name}-${engineIndex.name}-${model}"
    /**
     * Each picker level extends the previous id with one more value, so models, years and versions
     * requests for one selection get distinct ids.
     */
    fun getCarVersionsRequestId(brand: VehicleBrand, engineIndex: VehicleEngineIndex, model: String, year: String) = "drivekit-get-car-versions-${brand.name}-${engineIndex.name}-${model}-${year}"
    /**
     * Characteristics ids depend only on dqIndex, which CarCharacteristicsResponseHandler rebuilds
     * from version.dqIndex.
     */
    fun getCarCharacteristicsRequestId(dqIndex: String) = "drivekit-get-car-characteristics-${dqIndex}"

    /**
     * Truck ids mirror the car ids with TruckType in place of the engine index, and their "truck"
     * prefix keeps them apart from car ids for the same brand.
     */
    fun getTruckModelsRequestId(brand: VehicleBrand, truckType: TruckType) = "drivekit-get-truck-models-${brand.name}-${truckType.name}"
    fun getTruckYearsRequestId(brand: VehicleBrand, truckType: TruckType, model: String) = "drivekit-get-truck-years-${brand.name}-${truckType.name}-${model}"
    fun getTruckVersionsRequestId(brand: VehicleBrand, truckType: TruckType, model: String, year: String) = "drivekit-get-truck-versions-${brand.name}-${truckType.name}-${model}-${year}"
    fun getTruckCharacteristicsRequestId(dqIndex: String) = "drivekit-get-truck-characteristics-${dqIndex}"

    // Vehicle
    fun addVehicleWithCharacteristicsRequestId(baseCharacteristics: VehicleBaseCharacteristics, name: String) = "drivekit-vehicle-add-${baseCharacteristics.dqIndex}-${name}"
    /**
     * This id shares the "drivekit-vehicle-add-" prefix with the characteristics variant above,
     * which appends dqIndex and name instead of an id.
     */
    fun addVehicleRequestId(id: String) = "drivekit-vehicle-add-${id}"
    fun replaceVehicleRequestId(oldVehicleId: String) = "drivekit-vehicle-replace-${oldVehicleId}"
    fun deleteVehicleRequestId(vehicle: Vehicle) = "drivekit-vehicle-delete-${vehicle.vehicleId}"
    /**
     * The new name is part of the id, so renaming one vehicle to two different names yields two
     * separate ids.
     */
    fun renameVehicleRequestId(name: String, vehicle: Vehicle) = "drivekit-vehicle-rename-${vehicle.vehicleId}-${name}"
    fun updateDetectionModeRequestId(vehicle: Vehicle, detectionMode: DetectionMode) = "drivekit-vehicle-update-detection-mode-${vehicle.vehicleId}-${detectionMode.name}"
    /**
     * Pair order matters: swapping the two vehicle and mode pairs produces a different id.
     */
    fun updateTwoDetectionModesRequestId(vehicle1: Vehicle, detectionMode1: DetectionMode, vehicle2: Vehicle, detectionMode2: DetectionMode) = "drivekit-update-two-detection-modes-${vehicle1.vehicleId}-${detectionMode1.name}-${vehicle2.vehicleId}-${detectionMode2.name}"

    // Beacon
    fun getBeaconRequestId(uniqueId: String) = "drivekit-vehicle-get-beacon-${uniqueId}"
    /**
     * The battery level is part of the id, so reports of different levels for one beacon are
     * tracked separately.
     */
    fun updateBeaconBatteryLevelRequestId(beacon: Beacon, batteryLevel: Int) = "drivekit-vehicle-update-beacon-battery-level-${beacon.major}-${beacon.minor}-${batteryLevel}"
    fun addBeaconRequestId(beacon: Beacon, vehicle: Vehicle) = "drivekit-vehicle-add-beacon-${beacon.major}-${beacon.minor}-${vehicle.vehicleId}"
    fun changeBeaconRequestId(beacon: Beacon, vehicle: Vehicle) = "drivekit-vehicle-change-beacon-${beacon.major}-${beacon.minor}-${vehicle.vehicleId}"
    /**
     * Removal is keyed by vehicle alone, while add and change also carry the beacon's major and
     * minor.
     */
    fun removeBeaconRequestId(vehicle: Vehicle) = "drivekit-vehicle-remove-beacon-${vehicle.vehicleId}"

    // Bluetooth
    fun addBluetoothRequestId(bluetooth: Bluetooth, vehicle: Vehicle) = "drivekit-vehicle-add-bluetooth-${bluetooth.macAddress}-${vehicle.vehicleId}"
    /**
     * As with beacons, removal uses only the vehicle id, while adding also carries the MAC
     * address.
     */
    fun removeBluetoothRequestId(vehicle: Vehicle) = "drivekit-vehicle-remove-bluetooth-${vehicle.vehicleId}"

    // Odometer
    fun deleteOdometerHistoryRequestId(vehicleId: String, historyId: Int) = "drivekit-vehicle-delete-odometer-history-${historyId}-${vehicleId}"
    /**
     * Odometer history ids put historyId before vehicleId, the reverse of the URL path order.
     */
    fun updateOdometerHistoryRequestId(vehicleId: String, historyId: Int) = "drivekit-vehicle-update-odometer-history-${historyId}-${vehicleId}"
    fun addOdometerRequestId(vehicleId: String) = "drivekit-vehicle-add-odometer-${vehicleId}"
    /**
     * Add and sync ids differ only by prefix, so both can be pending for one vehicle at once.
     */
    fun syncOdometerRequestId(vehicleId: String) = "drivekit-vehicle-sync-odometer-${vehicleId}"


    // Picker
    fun getCarModelsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/model"
    /**
     * The models, years and versions endpoints carry no brand, model or year in the path.
     */
    fun getCarYearsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/year"
    fun getCarVersionsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/version"
    /**
     * Only the characteristics endpoints take a path parameter, the dqIndex.
     */
    fun getCarCharacteristicsUrl(dqIndex: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/${dqIndex}"
    fun getTruckModelsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/model"
    fun getTruckYearsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/year"
    fun getTruckVersionsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/version"
    fun getTruckCharacteristicsUrl(dqIndex: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/${dqIndex}"

    // Vehicle
    fun getAddVehicleUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicle"
    /**
     * Custom vehicles use their own endpoint, separate from the catalogue-based add URL above.
     */
    fun getCustomVehicleUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/custom/vehicle"
    fun getVehiclesUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles"
    /**
     * The replacement URL is built from the old vehicle's id, matching replaceVehicleRequestId.
     */
    fun getReplaceVehicleUrl(oldVehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${oldVehicleId}/replacement"
    fun getVehicleUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}"
    fun getVehicleNameUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/name"
    fun getVehicleDetectionModeUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/detectionMode"
    /**
     * This detection-mode URL names no vehicle, unlike the per-vehicle one above.
     */
    fun getDetectionModesUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/detectionMode"

    //Beacon
    fun getBeaconUrl(uniqueId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/beacons/${uniqueId}"
    /**
     * The battery-level URL names no beacon in its path.
     */
    fun getBeaconBatteryLevelUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/beacons/batteryLevel"
    fun getAddBeaconUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/add"
    fun getChangeBeaconUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/change"
    /**
     * Add, change and remove each have their own path under the vehicle's beacon segment.
     */
    fun getRemoveBeaconUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/remove"

    // Bluetooth
    fun getAddBluetoothUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/bluetooth"
    /**
     * Add and remove produce the same URL string, so whatever tells them apart is not in the path.
     */
    fun getRemoveBluetoothUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/bluetooth"

    // Odometer
    fun getUpdateOdometerHistoryUrl(vehicleId: String, historyId: Int) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicleId}/odometer/${historyId}"
    /**
     * Update and delete share one URL for a history entry, and they are distinguished only outside
     * the path.
     */
    fun getDeleteOdometerHistoryUrl(vehicleId: String, historyId: Int) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicleId}/odometer/${historyId}"
    fun getAddOdometerUrl(vehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicleId}/odometer"
    /**
     * Sync and add also build the same URL for a vehicle.
     */
    fun getSyncOdometerUrl(vehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicleId}/odometer"
}
