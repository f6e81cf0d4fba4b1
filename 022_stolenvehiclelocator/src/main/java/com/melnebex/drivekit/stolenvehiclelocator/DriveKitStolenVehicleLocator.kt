/*
 * Provides the public API of the stolen vehicle locator: initialization, a persisted list of up to
 * five vehicle UUIDs, and a persisted scan-requested flag. Each public operation first checks
 * DriveKit initialization and reports its outcome through a callback with a typed error instead of
 * throwing. UUID changes are written to shared preferences and then pushed to
 * StolenVehicleBeaconScanner.localUuids before the scanner is started or stopped. initialize
 * connects the module to DriveKit by registering a vehicle database listener, publishing
 * StolenVehicleLocatorModule and initializing the scanner.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.stolenvehiclelocator.api.DKAddUuidResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKDisableScanResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKEnableScanResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKGetUuidListResult
import com.melnebex.drivekit.stolenvehiclelocator.api.DKRemoveUuidResult
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKAddUuidErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKDisableScanErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKEnableScanErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKGetUuidListErrorType
import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKRemoveUuidErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.UUID

/** DriveKitStolenVehicleLocator singleton. */
object DriveKitStolenVehicleLocator {
    /**
     * Set to true by the first initialize call that reaches the initialization branch, and never
     * reset here. It only decides which log message initialize writes.
     */
    private var isInitialized = false

    /**
     * Created on first access and backed by the Dispatchers.Default thread pool.
     */
    internal val coroutineScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }

    /**
     * Initializes the DriveKit Stolen Vehicle Locator module.
     */
    @JvmStatic
    fun initialize() {
        DriveKit.checkInitialization()
        // The first branch runs when auto-init is off or the module is not yet initialized. With
        // auto-init on and isInitialized already true, control falls to the else log. A second
        // call with auto-init off logs the already-initialized message.
        if (!DriveKit.isAutoInitEnabled(DriveKit.applicationContext) || !isInitialized) {
            if (isInitialized) {
                DriveKitLog.i("DriveKit Stolen Vehicle Locator", "The module has already been initialized")
            } else {
                isInitialized = true
                DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Initialization")
            }
        } else {
            DriveKitLog.i(
                "DriveKit Stolen Vehicle Locator",
                "The auto-initialization is enabled. It is not necessary to manually initialize this module."
            )
        }

        //Register a listener on the vehicle database
        DbVehicleAccess.registerListener(
            "DriveKitTripStolenVehicleLocator",
            VehicleUpdateHandler()
        )

        // Runs on every initialize call, whichever branch logged above, as do the listener
        // registration and the scanner initialization.
        DriveKit.modules.stolenVehicleLocator = StolenVehicleLocatorModule

        //Init scanner
        StolenVehicleBeaconScanner.initialize()
    }

    private fun saveUuids(uuidList: List<String>) {
        DriveKitSharedPreferencesUtils.setSerializableList(
            key = "drivekit-stolen-vehicle-locator-uuid-list",
            entity = uuidList
        )
    }

    private fun saveScanRequest(status: Boolean) {
        DriveKitSharedPreferencesUtils.setBoolean(
            "drivekit-stolen-vehicle-locator-scan-requested",
            status
        )
    }

    /**
     * Any string that UUID.fromString accepts counts as valid. Its IllegalArgumentException on
     * malformed input becomes false.
     */
    private fun isUuidValid(uuid: String) = try {
        UUID.fromString(uuid)
        true
    } catch (exception: IllegalArgumentException) {
        false
    }

    /**
     * Adds a vehicle uuid to the search list.
     *
     * @param uuid the uuid to add.
     * @param callback the callback triggered with the result status.
     */

    fun addUuid(uuid: String, callback: (result: DKAddUuidResult) -> Unit) {
        if (!DriveKit.isInitialized()) {
            callback(DKAddUuidResult.Error(DKAddUuidErrorType.DRIVEKIT_NOT_INITIALIZED))
            return
        }
        if (!isUuidValid(uuid)) {
            callback(DKAddUuidResult.Error(DKAddUuidErrorType.INVALID_UUID_FORMAT))
            return
        }

        val currentRegionList = getLocalUuids()
        // Matching ignores case, so an upper-case and a lower-case spelling of the same UUID count
        // as one entry.
        if (currentRegionList.any { it.equals(uuid, true) }) {
            callback(DKAddUuidResult.Error(DKAddUuidErrorType.UUID_ALREADY_ADDED))
            return
        }

        // This check comes after the duplicate check, so re-adding an existing UUID to a full list
        // of 5 reports UUID_ALREADY_ADDED rather than the limit error.
        if (currentRegionList.size == 5) {
            callback(DKAddUuidResult.Error(DKAddUuidErrorType.TOTAL_UUID_LIMIT_REACHED))
            return
        }

        // Stored in lowercase so the persisted list keeps one form. The log below still prints the
        // caller's spelling.
        val newUuid = uuid.lowercase()
        val newUuidList = currentRegionList + newUuid
        // The list is persisted first. The scanner then receives the same list through localUuids,
        // and whether the list is empty decides between stop and start.
        saveUuids(newUuidList)
        DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Beacon region added to search list | uuid: $uuid | total regions: ${newUuidList.size}")

        val beaconScanner = StolenVehicleBeaconScanner
        beaconScanner.localUuids = newUuidList

        if (newUuidList.isEmpty()) {
            beaconScanner.stopScanning()
        } else {
            beaconScanner.startScanning()
        }

        callback(DKAddUuidResult.Success)
    }

    /**
     * Removes a vehicle uuid from the search list.
     *
     * @param uuid the uuid to remove.
     * @param callback the callback triggered with the result status.
     */
    fun removeUuid(uuid: String, callback: (result: DKRemoveUuidResult) -> Unit) {
        if (!DriveKit.isInitialized()) {
            callback(DKRemoveUuidResult.Error(DKRemoveUuidErrorType.DRIVEKIT_NOT_INITIALIZED))
            return
        }
        if (!isUuidValid(uuid)) {
            callback(DKRemoveUuidResult.Error(DKRemoveUuidErrorType.INVALID_UUID_FORMAT))
            return
        }

        val currentRegionList = getLocalUuids()

        if (currentRegionList.any { it.equals(uuid, true) }) {
            // filterNot drops every case-insensitive match, so differently cased copies are all
            // removed in one call.
            val newUuidList = currentRegionList.filterNot { it.equals(uuid, true) }
            saveUuids(newUuidList)
            DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Beacon region removed from search list | uuid: $uuid | total regions: ${newUuidList.size}")

            val beaconScanner = StolenVehicleBeaconScanner
            beaconScanner.localUuids = newUuidList

            // Removing the last UUID leaves an empty list, which stops the scanner instead of
            // restarting it.
            if (newUuidList.isEmpty()) {
                beaconScanner.stopScanning()
            } else {
                beaconScanner.startScanning()
            }

            callback(DKRemoveUuidResult.Success)
        } else {
            callback(DKRemoveUuidResult.Error(DKRemoveUuidErrorType.UUID_NOT_FOUND))
        }
    }


    /**
     * Gets the list of added vehicle uuids.
     *
     * @param callback the callback triggered with the result status.
     */
    fun getUuids(callback: (result: DKGetUuidListResult) -> Unit) {
        if (!DriveKit.isInitialized()) {
            callback(DKGetUuidListResult.Error(DKGetUuidListErrorType.DRIVEKIT_NOT_INITIALIZED))
            return
        }
        // Returns the persisted list as stored. Entries added through addUuid are lowercase.
        callback(DKGetUuidListResult.Success(getLocalUuids()))
    }

    /**
     * Enable beacon scanning.
     *
     * @param callback the callback triggered with the result status.
     */
    fun enableScan(callback: (result: DKEnableScanResult) -> Unit) {
        if (!DriveKit.isInitialized()) {
            callback(DKEnableScanResult.Error(DKEnableScanErrorType.DRIVEKIT_NOT_INITIALIZED))
            return
        }
        // Unlike the UUID methods, toggling the scan also requires a connected user.
        if (!DriveKit.isUserConnected()) {
            callback(DKEnableScanResult.Error(DKEnableScanErrorType.USER_NOT_CONNECTED))
            return
        }
        // The check reads the persisted flag, so a scan enabled before an app restart still yields
        // SCAN_ALREADY_ENABLED.
        if (isScanRequested()) {
            callback(DKEnableScanResult.Error(DKEnableScanErrorType.SCAN_ALREADY_ENABLED))
        } else {
            DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Start beacon search")
            // The flag is written before startScanning, so isScanRequested already returns true
            // while the scanner starts.
            saveScanRequest(true)
            StolenVehicleBeaconScanner.startScanning()
            callback(DKEnableScanResult.Success)
        }
    }

    /**
     * Disable beacon scanning.
     *
     * @param callback the callback triggered with the result status.
     */
    fun disableScan(callback: (result: DKDisableScanResult) -> Unit) {
        if (!DriveKit.isInitialized()) {
            callback(DKDisableScanResult.Error(DKDisableScanErrorType.DRIVEKIT_NOT_INITIALIZED))
            return
        }
        if (!DriveKit.isUserConnected()) {
            callback(DKDisableScanResult.Error(DKDisableScanErrorType.USER_NOT_CONNECTED))
            return
        }
        if (!isScanRequested()) {
            callback(DKDisableScanResult.Error(DKDisableScanErrorType.SCAN_ALREADY_DISABLED))
        } else {
            DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Stop beacon search")
            // Mirrors enableScan: the persisted flag is cleared before stopScanning is called.
            saveScanRequest(false)
            StolenVehicleBeaconScanner.stopScanning()
            callback(DKDisableScanResult.Success)
        }
    }

    /**
     * Reads the UUID list from shared preferences using Gson type information from
     * UuidListTypeToken. Unlike getUuids, it does not check DriveKit initialization.
     */
    fun getLocalUuids(): List<String> {
        val type = UuidListTypeToken().type
        return DriveKitSharedPreferencesUtils.getSerializableList(
            key = "drivekit-stolen-vehicle-locator-uuid-list",
            clazz = type
        )
    }

    /**
     * Returns false when the flag has never been saved.
     */
    internal fun isScanRequested(): Boolean {
        return DriveKitSharedPreferencesUtils.getBoolean(
            "drivekit-stolen-vehicle-locator-scan-requested",
            false
        )
    }
}
