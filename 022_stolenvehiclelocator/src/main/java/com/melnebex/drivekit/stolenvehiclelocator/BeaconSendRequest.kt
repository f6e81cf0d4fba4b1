/*
 * Builds the request body that reports one detected beacon, together with the phone's location, to
 * the backend, and it also builds the key that identifies that beacon. All values are computed
 * once in init and never change afterwards. The init block collects the beacon identifiers and
 * RSSI, three backend-format timestamps, the scan mode as a string, the location metrics and
 * device metadata including the installation ID. The callback is stored but not called here.
 * SendBeaconResultCallback later unregisters the network listener by beaconKey and then passes the
 * final status to this callback.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.drivekit.core.extension.toDriveKitBackendFormat
import com.melnebex.drivekit.core.utils.SmartphoneDataUtils
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconRequestData
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconSmartphoneData
import java.util.Date

internal class BeaconSendRequest(beacon: BeaconInfo,
                        location: DKLocation,
                        forceRefresh: Boolean,
                        scanMode: DKScanPerformanceMode,
                        installationId: String,
                        val callback: StatusForwarder) {
    val requestData: SendBeaconRequestData
    val beaconKey: String

    init {
        // Retrieve beacon data
        val proximityUuid = beacon.proximityUuid
        val major = beacon.major
        val minor = beacon.minor
        val rssi = beacon.rssi
        val detectionDate = beacon.detectionDate.toDriveKitBackendFormat()

        // Retrieve location data
        val locationTimestamp = location.date.toDriveKitBackendFormat()

        // Retrieve api data
        val sendDate = Date().toDriveKitBackendFormat()
        // This local shadows the constructor parameter. HIGH_PERFORMANCE is sent as "LOW_LATENCY"
        // and LOW_PERFORMANCE as "LOW_POWER". Because this when is an expression, adding a
        // DKScanPerformanceMode value will not compile until it is mapped here.
        val scanMode =
            when (scanMode) {
                DKScanPerformanceMode.HIGH_PERFORMANCE -> "LOW_LATENCY"
                DKScanPerformanceMode.LOW_PERFORMANCE -> "LOW_POWER"
            }
        val latitude = location.latitude
        val longitude = location.longitude
        val speed = location.velocity
        val heading = location.heading
        val altitude = location.elevation
        val horizontalAccuracy = location.accuracy

        //smartphone data
        val smartphoneData = SendBeaconSmartphoneData(
            SmartphoneDataUtils.getModel(),
            SmartphoneDataUtils.getAppVersionName(),
            SmartphoneDataUtils.getOsVersion().toString(),
            SmartphoneDataUtils.getOsType(),
            SmartphoneDataUtils.getSdkVersion(),
            installationId
        )

        // The arguments are positional, so reordering these values would put data into the wrong
        // fields of SendBeaconRequestData.
        this.requestData = SendBeaconRequestData(
            proximityUuid,
            major,
            minor,
            rssi,
            detectionDate,
            locationTimestamp,
            sendDate,
            forceRefresh,
            scanMode,
            latitude,
            longitude,
            speed,
            heading,
            altitude,
            horizontalAccuracy,
            smartphoneData
        )
        // The key depends only on UUID, major and minor, so repeated detections of the same beacon
        // share one key. That shared key is what lets the listener be unregistered.
        this.beaconKey =  BeaconKeyHelper.beaconKey(beacon)
    }
}
