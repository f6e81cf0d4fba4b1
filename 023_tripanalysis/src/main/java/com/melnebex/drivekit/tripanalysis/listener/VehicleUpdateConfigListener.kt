/*
 * Rebuilds trip-analysis vehicle settings whenever stored vehicles change. It reads every vehicle
 * and splits them by detection mode. Beacon and Bluetooth identifiers are always pushed to
 * DriveKitTripAnalysis. The required flags, the GPS vehicle and vehicleAutoStart are recomputed
 * only when TripAnalysisConfig.vehiclesConfigTakeover is true; otherwise their existing values
 * stay. Last, activateAutoStart is always called with the current TripAnalysisConfig values, so it
 * runs after the steps that may rewrite them.
 */
package com.melnebex.drivekit.tripanalysis.listener

import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess.VehicleUpdateListener
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData
import com.melnebex.drivekit.tripanalysis.entity.TripVehicle
import com.melnebex.drivekit.tripanalysis.entity.toTripVehicle

internal class VehicleUpdateConfigListener: VehicleUpdateListener {

    /**
     * Vehicles whose beacon or bluetooth is null add nothing. Both lists are replaced, not merged,
     * so a removed vehicle's device disappears on the next update.
     */
    private fun configureBeaconsAndBluetooth(beaconVehicles: List<Vehicle>, bluetoothDataVehicles: List<Vehicle>) {
        DriveKitTripAnalysis.setBeaconsVehicles(ArrayList<BeaconData>().apply {
            beaconVehicles.forEach {
                it.beacon?.let { beacon ->
                    add(BeaconData(beacon.proximityUuid, beacon.major, beacon.minor))
                }
            }
        })
        DriveKitTripAnalysis.setBluetoothDevicesVehicles(ArrayList<BluetoothData>().apply {
            bluetoothDataVehicles.forEach {
                it.bluetooth?.let { bluetooth ->
                    add(BluetoothData(bluetooth.macAddress, bluetooth.name))
                }
            }
        })
    }

    private fun configureBeaconAndBluetoothDeviceRequired(gpsVehicle: Vehicle?, allBeacons: List<BeaconData>, allBluetoothDevices: List<BluetoothData>) {
        // A GPS vehicle turns both requirements off. Example: no GPS vehicle, one beacon and no
        // Bluetooth device gives beaconRequired true and bluetoothDeviceRequired false.
        val beaconRequired = if (gpsVehicle == null) allBeacons.isNotEmpty() else false
        val bluetoothDeviceRequired = if (gpsVehicle == null) allBluetoothDevices.isNotEmpty() else false
        DriveKitTripAnalysis.setBeaconRequired(beaconRequired)
        DriveKitTripAnalysis.setBluetoothDeviceRequired(bluetoothDeviceRequired)
    }

    /**
     * With no GPS vehicle, this resets to a default TripVehicle and a null id, so a previously
     * configured GPS vehicle is cleared.
     */
    private fun configureGPS(gpsVehicle: Vehicle?) {
        gpsVehicle?.let {
            DriveKitTripAnalysis.setVehicle(it.toTripVehicle())
            DriveKitTripAnalysis.setVehicleId(it.vehicleId)
        } ?: run {
            DriveKitTripAnalysis.setVehicle(TripVehicle())
            DriveKitTripAnalysis.setVehicleId(null)
        }
    }

    private fun configureAutoStart(gpsVehicle: Vehicle?, allBeacons: List<BeaconData>, allBluetoothDevices: List<BluetoothData>) {
        // Any single source is enough. Example: no GPS vehicle, no beacons and one Bluetooth
        // device still gives true.
        val vehicleAutoStart = gpsVehicle != null || allBeacons.isNotEmpty() || allBluetoothDevices.isNotEmpty()
        TripAnalysisConfig.vehicleAutoStart = vehicleAutoStart
    }

    override fun onVehicleUpdated() {

        // Read once, so all three gated steps below use the same value for this update.
        val vehiclesConfigTakeover : Boolean = TripAnalysisConfig.vehiclesConfigTakeover
        //1 . Récupérer les véhicules
        val vehicles = DbVehicleAccess.findVehicles().execute()
        // Only the first GPS-mode vehicle counts; any further GPS vehicles are ignored.
        val gpsVehicle = vehicles.firstOrNull { it.detectionMode == DetectionMode.GPS }
        // Beacon-mode vehicles without beacon data are dropped here and never count toward the
        // beacon lists.
        val beaconVehicles = vehicles.filter { it.detectionMode == DetectionMode.BEACON && it.beacon != null }
        val bluetoothDataVehicles = vehicles.filter { it.detectionMode == DetectionMode.BLUETOOTH && it.bluetooth != null }

        //2.A . Configurer les Beacons & BluetoothDevice
        configureBeaconsAndBluetooth(beaconVehicles, bluetoothDataVehicles)

        //2.B. Set les Booleen beaconRequired & bluetoothDeviceRequired
        val allBeacons = TripAnalysisConfig.allBeacons
        // Read after step 2.A, so these reflect whatever TripAnalysisConfig holds once the lists
        // above were pushed.
        val allBluetoothDevices = TripAnalysisConfig.allBluetoothDevices
        if (vehiclesConfigTakeover){
            configureBeaconAndBluetoothDeviceRequired(gpsVehicle, allBeacons, allBluetoothDevices)
        }

        //3.A. Set le Vehicle dans le Tripanalysis
        if (vehiclesConfigTakeover){
            configureGPS(gpsVehicle)
        }

        //3.B. Set le AutoStart + vehicleAutoStart
        if (vehiclesConfigTakeover){
            // The vehicleAutoStart written here is the value passed to activateAutoStart right
            // after.
            configureAutoStart(gpsVehicle,allBeacons, allBluetoothDevices)
        }

        //4. activateAutoStart
        DriveKitTripAnalysis.activateAutoStart(TripAnalysisConfig.autostart, TripAnalysisConfig.vehicleAutoStart, TripAnalysisConfig.monitorPotentialTripStart)

    }
}
