/*
 * Writes configuration values into a kotlinx JSON object. Each subclass of the abstract DKConfig
 * implements fill, which adds that subclass's fields to a JsonObjectBuilder supplied by the
 * caller. Lists and nested objects are encoded through the given Json instance. Some subclasses
 * add flat keys to the builder and one wraps its keys in a single nested object, so a caller can
 * pass one builder to several configs.
 */
package com.melnebex.drivekit.core.logs

import com.melnebex.drivekit.core.extension.DKDateUtils
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

abstract class DKConfig {

    /**
     * Unlike the other configs, this one nests its values under one key instead of adding them to
     * the top level of the builder.
     */
    data class StolenVehicleLocatorConfig internal constructor(
        internal val scanEnabled: Boolean,
        internal val uuids: List<String>
    ) : DKConfig() {

        override fun fill(builder: JsonObjectBuilder, json: Json) {
            val stolenObject = buildJsonObject {
                put("scanEnabled", scanEnabled)
                put("uuids", json.encodeToJsonElement(uuids))
            }
            // If another config in the same builder also writes "stolenVehicleLocator", the later
            // put replaces the earlier value.
            builder.put("stolenVehicleLocator", stolenObject)
        }
    }

    data class TripAnalysisConfig internal constructor(
        internal val isAutoStartEnabled: Boolean,
        internal val stopTimeout: Int,
        internal val autoCancelTripMaxSpeed: Double,
        internal val isMonitoringPotentialTripStart: Boolean,
        internal val isBeaconRequired: Boolean,
        internal val isBeaconAllowedToStartTrip: Boolean,
        internal val isBluetoothDeviceRequired: Boolean,
        internal val isCrashDetectionEnabled: Boolean,
        internal val isSharePositionEnabled: Boolean,
        internal val vehiclesConfigTakeover: Boolean,
        internal val beacons: List<DKBeaconConfig>,
        internal val bluetoothDevices: List<DKBluetoothDeviceConfig>
    ) : DKConfig() {

        /**
         * The JSON keys differ from the property names, such as isAutoStartEnabled becoming
         * "activateAutoStart" and stopTimeout becoming "stopTimeOut". Renaming a property
         * therefore leaves the output unchanged, but renaming a key changes it.
         */
        override fun fill(builder: JsonObjectBuilder, json: Json) {
            builder.put("activateAutoStart", isAutoStartEnabled)
            builder.put("stopTimeOut", stopTimeout)
            builder.put("autoCancelTripMaxSpeed", autoCancelTripMaxSpeed)
            builder.put("monitorPotentialTripStart", isMonitoringPotentialTripStart)
            builder.put("setBeaconRequired", isBeaconRequired)
            builder.put("allowBeaconTripStart", isBeaconAllowedToStartTrip)
            builder.put("setBluetoothDeviceRequired", isBluetoothDeviceRequired)
            builder.put("activateCrashDetection", isCrashDetectionEnabled)
            builder.put("enableSharePosition", isSharePositionEnabled)
            builder.put("vehiclesConfigTakeOver", vehiclesConfigTakeover)
            // Both lists are encoded as JSON arrays through the caller's Json instance. An empty
            // list gives [].
            builder.put("beacons", json.encodeToJsonElement(beacons))
            builder.put("bluetoothDevices", json.encodeToJsonElement(bluetoothDevices))
        }
    }

    data class VehicleConfig internal constructor(
        internal val vehiclesLastSync: Date?,
        internal val vehicles: List<VehicleConfigItem>
    ) : DKConfig() {

        override fun fill(builder: JsonObjectBuilder, json: Json) {
            // When vehiclesLastSync is null, the nullable String overload of put writes JSON null,
            // so the key is still present. Otherwise the date is formatted by
            // DKDateUtils.toDriveKitBackendFormat.
            builder.put("vehiclesLastSync", vehiclesLastSync?.let {
                DKDateUtils.toDriveKitBackendFormat(it)
            })
            builder.put("vehicles", json.encodeToJsonElement(vehicles))
        }
    }

    @Serializable
    data class VehicleConfigItem(
        internal val vehicleId: String,
        internal val detectionMode: DetectionMode,
        internal val beaconIdentifier: DKBeaconConfig?,
        internal val bluetoothDevice: DKBluetoothDeviceConfig?
    ) : DKConfig() {

        /**
         * Only the enum constant name of detectionMode is written, not its ordinal.
         */
        override fun fill(builder: JsonObjectBuilder, json: Json) {
            builder.put("vehicleId", vehicleId)
            builder.put("detectionMode", detectionMode.name)
            // A null beaconIdentifier or bluetoothDevice is encoded as JSON null, so both keys are
            // always present.
            builder.put("beaconIdentifier", json.encodeToJsonElement(beaconIdentifier))
            builder.put("bluetoothDevice", json.encodeToJsonElement(bluetoothDevice))
        }

        companion object {
            /**
             * Makes serializer() for this type return DKConfigVehicleConfigItemSerializer.
             */
            fun serializer(): KSerializer<VehicleConfigItem> = DKConfigVehicleConfigItemSerializer
        }
    }

    /**
     * Implementations add keys to the builder and return nothing. Putting an existing key again
     * overwrites its value.
     */
    abstract fun fill(builder: JsonObjectBuilder, json: Json)
}
