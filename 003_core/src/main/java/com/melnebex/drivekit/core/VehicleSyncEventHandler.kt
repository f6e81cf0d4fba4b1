/*
 * Handles VEHICLES_SYNC remote events by starting a vehicle sync through the vehicle module, with
 * the event value as the request identifier.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.remoteevent.DKRemoteEvent

object VehicleSyncEventHandler: RemoteEventHandler {

    var syncRequestIdentifier: String? = null

    override fun getEvents(): Set<DKRemoteEvent> = setOf(DKRemoteEvent.VEHICLES_SYNC)

    override fun handleRemoteEvent(event: DKRemoteEvent, value: String) {
        if (event == DKRemoteEvent.VEHICLES_SYNC){
            DriveKit.modules.vehicle?.let { vehicleModule ->
                val storedIdentifier = DriveKitSharedPreferencesUtils.getString("drivekit-vehicles-sync-request-identifier")
                // A sync starts only when syncRequestIdentifier is unset and the value differs
                // from the identifier stored in preferences, so a repeat of the stored value does
                // nothing.
                if (syncRequestIdentifier == null && storedIdentifier != value){
                    syncRequestIdentifier = value
                    vehicleModule.syncVehicles(VehiclesSyncRequestCallback(value))
                }
            } ?: kotlin.run {
                DriveKitLog.i("DriveKit Core", "Could not launch vehicles sync request: Vehicle module is not present or not initialized correctly.")
            }
        }
    }
}
