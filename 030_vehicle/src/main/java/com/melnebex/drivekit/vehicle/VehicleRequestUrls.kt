/*
 * Builds two kinds of strings for the vehicle module. Request ids name an in-flight request so
 * that its listener can be registered and later unregistered with NetworkingTaskManager. Endpoint
 * URLs are built under DriveKit.config.baseUrl. Each id embeds its arguments, so identical
 * arguments yield the same id and differing arguments yield different ids. The registering code
 * and the unregistering code must therefore pass identical values. Every URL reads baseUrl at call
 * time, so a config change affects only later calls.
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

internal object VehicleRequestUrls {

    // car characteristics
    fun carModelsRequestId(brand: VehicleBrand,
                           engineIndex: VehicleEngineIndex) = "drivekit-get-car-models-${brand.name}-${engineIndex.name}"

    /**
     * Enum arguments contribute their name, and strings are inserted raw. For example, model "M"
     * gives "drivekit-get-car-years-<brand name>-<engine name>-M", with no escaping of dashes
     * inside the model.
     */
    fun carYearsRequestId(brand: VehicleBrand,
                          engineIndex: VehicleEngineIndex,
                          model: String) = "drivekit-get-car-years-${brand.name}-${engineIndex.name}-$model"

    fun carVersionsRequestId(brand: VehicleBrand,
                             engineIndex: VehicleEngineIndex,
                             model: String,
                             year: String) = "drivekit-get-car-versions-${brand.name}-${engineIndex.name}-$model-$year"

    /**
     * The dqIndex alone identifies a characteristics request. The car and truck prefixes keep the
     * two kinds apart even for an equal dqIndex.
     */
    fun carCharacteristicsRequestId(dqIndex: String) = "drivekit-get-car-characteristics-$dqIndex"


    // truck characteristics
    fun truckModelsRequestId(brand: VehicleBrand,
                             truckType: TruckType) = "drivekit-get-truck-models-${brand.name}-${truckType.name}"

    fun truckYearsRequestId(brand: VehicleBrand,
                            truckType: TruckType,
                            model: String) = "drivekit-get-truck-years-${brand.name}-${truckType.name}-$model"

    fun truckVersionsRequestId(brand: VehicleBrand,
                               truckType: TruckType,
                               model: String,
                               year: String) = "drivekit-get-truck-versions-${brand.name}-${truckType.name}-$model-$year"

    fun truckCharacteristicsRequestId(dqIndex: String) = "drivekit-get-truck-characteristics-$dqIndex"

    // vehicle
    fun vehicleAddRequestId(baseCharacteristics: VehicleBaseCharacteristics, name: String) = "drivekit-vehicle-add-${baseCharacteristics.dqIndex}-$name"
    /**
     * Shares the "drivekit-vehicle-add-" prefix with vehicleAddRequestId, so the two ids differ
     * only in what follows that prefix.
     */
    fun vehicleAddByIdRequestId(id: String) = "drivekit-vehicle-add-$id"
    fun vehicleReplaceRequestId(oldVehicleId: String) = "drivekit-vehicle-replace-$oldVehicleId"
    fun vehicleDeleteRequestId(vehicle: Vehicle) = "drivekit-vehicle-delete-${vehicle.vehicleId}"
    /**
     * Including the name makes two renames of the same vehicle to different names into distinct
     * requests.
     */
    fun vehicleRenameRequestId(name: String, vehicle: Vehicle) = "drivekit-vehicle-rename-${vehicle.vehicleId}-$name"
    fun vehicleDetectionModeRequestId(vehicle: Vehicle, detectionMode: DetectionMode) = "drivekit-vehicle-update-detection-mode-${vehicle.vehicleId}-${detectionMode.name}"
    /**
     * Argument order matters. With vehicleIds "a" and "b", swapping the pairs turns
     * "...-a-<mode1>-b-<mode2>" into "...-b-<mode2>-a-<mode1>", which is a different id.
     */
    fun twoDetectionModesRequestId(vehicle1: Vehicle, detectionMode1: DetectionMode, vehicle2: Vehicle, detectionMode2: DetectionMode)
            = "drivekit-update-two-detection-modes-${vehicle1.vehicleId}-${detectionMode1.name}-${vehicle2.vehicleId}-${detectionMode2.name}"

    // beacon
    fun beaconGetRequestId(uniqueId: String) = "drivekit-vehicle-get-beacon-$uniqueId"
    /**
     * A beacon is identified by its major and minor values. Adding the battery level makes each
     * reported level a separate request.
     */
    fun beaconBatteryLevelRequestId(beacon: Beacon, batteryLevel: Int) = "drivekit-vehicle-update-beacon-battery-level-${beacon.major}-${beacon.minor}-$batteryLevel"
    fun beaconAddRequestId(beacon: Beacon, vehicle: Vehicle) = "drivekit-vehicle-add-beacon-${beacon.major}-${beacon.minor}-${vehicle.vehicleId}"
    fun beaconChangeRequestId(beacon: Beacon, vehicle: Vehicle) = "drivekit-vehicle-change-beacon-${beacon.major}-${beacon.minor}-${vehicle.vehicleId}"
    /**
     * Remove ids take only the vehicle, so one pending removal per vehicle shares the same id.
     */
    fun beaconRemoveRequestId(vehicle: Vehicle) = "drivekit-vehicle-remove-beacon-${vehicle.vehicleId}"


    // bluetooth
    fun bluetoothAddRequestId(bluetooth: Bluetooth, vehicle: Vehicle) = "drivekit-vehicle-add-bluetooth-${bluetooth.macAddress}-${vehicle.vehicleId}"
    fun bluetoothRemoveRequestId(vehicle: Vehicle) = "drivekit-vehicle-remove-bluetooth-${vehicle.vehicleId}"

    // odometer
    fun odometerHistoryDeleteRequestId(vehicleId: String, odometerId: Int) = "drivekit-vehicle-delete-odometer-history-$odometerId-$vehicleId"
    fun odometerHistoryUpdateRequestId(vehicleId: String, odometerId: Int) = "drivekit-vehicle-update-odometer-history-$odometerId-$vehicleId"
    /**
     * Add and sync both key only on the vehicle id, so each has at most one distinct id per
     * vehicle.
     */
    fun odometerAddRequestId(vehicleId: String) = "drivekit-vehicle-add-odometer-$vehicleId"
    fun odometerSyncRequestId(vehicleId: String) = "drivekit-vehicle-sync-odometer-$vehicleId"

    // timeline
    fun timelineRequestId(vehicleId: String) = "drivekit-vehicle-get-timeline-vehicle-$vehicleId"

    // routes car characteristics
    fun carModelsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/model"
    fun carYearsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/year"
    fun carVersionsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/version"
    fun carCharacteristicsUrl(dqIndex: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/car/melnebex/$dqIndex"


    // routes truck characteristics
    fun truckModelsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/model"
    fun truckYearsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/year"
    fun truckVersionsUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/version"
    fun truckCharacteristicsUrl(dqIndex: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/truck/melnebex/$dqIndex"


    // routes vehicle
    fun vehicleUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicle"
    /**
     * The path differs from vehicleUrl only by the "custom" segment.
     */
    fun customVehicleUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/custom/vehicle"
    fun vehiclesUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles"
    /**
     * The old vehicle's id goes in the path, matching the id used by vehicleReplaceRequestId.
     */
    fun vehicleReplacementUrl(oldVehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$oldVehicleId/replacement"
    fun vehicleDetailUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}"
    fun vehicleNameUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/name"
    fun vehicleDetectionModeUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/detectionMode"
    /**
     * Takes no vehicle, unlike vehicleDetectionModeUrl, so the affected vehicles are not part of
     * the URL.
     */
    fun vehiclesDetectionModeUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/detectionMode"


    // routes beacon
    fun beaconUrl(uniqueId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/beacons/$uniqueId"
    /**
     * Takes no beacon, so the path does not say which beacon the level belongs to.
     */
    fun beaconBatteryLevelUrl() = "${DriveKit.config.baseUrl}/v2/drivekit/driver/beacons/batteryLevel"
    fun beaconAddUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/add"
    fun beaconChangeUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/change"
    fun beaconRemoveUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/beacon/remove"

    // routes bluetooth
    fun bluetoothAddUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/bluetooth"
    fun bluetoothRemoveUrl(vehicle: Vehicle) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/${vehicle.vehicleId}/bluetooth"


    // routes odometer
    fun odometerHistoryUpdateUrl(vehicleId: String, odometerId: Int) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$vehicleId/odometer/$odometerId"
    fun odometerHistoryDeleteUrl(vehicleId: String, odometerId: Int) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$vehicleId/odometer/$odometerId"
    /**
     * Returns the same string as odometerSyncUrl.
     */
    fun odometerAddUrl(vehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$vehicleId/odometer"
    fun odometerSyncUrl(vehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$vehicleId/odometer"

    // routes timeline
    fun timelineUrl(vehicleId: String) = "${DriveKit.config.baseUrl}/v2/drivekit/driver/vehicles/$vehicleId/timeline"
}
