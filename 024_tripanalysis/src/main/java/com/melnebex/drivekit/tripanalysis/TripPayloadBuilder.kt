/*
 * Assembles the upload payload for a finished trip. buildPostGeneric returns null when the sample
 * buffer has no date or when no account can be built; in the account case DriveKit is reset and
 * its disconnection callback is invoked by reflection. Otherwise it combines the route with an
 * optional pause route, the account, device context read from TripRecorderController, the vehicle,
 * an itinerary, the trip metadata, phone calls clipped to the trip and an optional logbook status.
 * The isTimestampCompressed flag decides whether the itinerary step reverse-geocodes the first and
 * last points.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import com.melnebex.drivekit.tripanalysis.entity.Account
import com.melnebex.drivekit.tripanalysis.entity.ItineraryData
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import com.melnebex.drivekit.tripanalysis.entity.PhoneCallRequest
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostLogbook
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripanalysis.entity.SmartphoneData
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import java.util.Calendar
import java.util.Date

internal object TripPayloadBuilder {
    @JvmStatic
    fun buildAccount(): Account? {
        val apiKey = DriveKit.config.apiKey
        val userId = DriveKit.config.userId
        if (apiKey != null && userId != null) {
            return Account(
                apiKey, userId, TripAnalysisConfig.vehicleId
            )
        }
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Unexpected error. Is apiKey null = ${apiKey == null}. Is userId null = ${userId == null}"
        )
        return null
    }


    suspend fun buildPostGeneric(
        trip: TripSampleBuffer,
        pauseTrip: TripSampleBuffer?,
        date: Date,
        bluetoothEnabled: Boolean,
        tripCut: Boolean,
        isTimestampCompressed: Boolean
    ): PostGeneric? {
        // Returning here happens before any side effect, so a dateless buffer never resets
        // DriveKit.
        if (trip.date == null) return null

        val account = buildAccount()
        if (account == null) {
            // DriveKit is reset before the callback attempt; a reflection failure is only logged,
            // and null is returned either way.
            DriveKit.reset()
            // The listener helper lives in the core module and is only reachable by reflection
            try {
                val helperClass = Class.forName("com.melnebex.drivekit.core.DriveKitListenerHelper")
                val instanceField = helperClass.getDeclaredField("INSTANCE")
                val method = helperClass.getDeclaredMethod("callOnDisconnected")
                // Access must be forced so that a non-public callOnDisconnected can be invoked.
                if (!method.isAccessible) {
                    method.isAccessible = true
                }
                // The value is read from the static INSTANCE field, so the object passed to get is
                // ignored.
                method.invoke(instanceField.get(helperClass))
            } catch (e: Exception) {
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "Couldn't call onDisconnected() with null account while building trip"
                )
            }
            return null
        }

        // The pause route is built first because it is an input to the main trip route.
        val pause = pauseTrip?.toRoute(null)
        val route = trip.toRoute(pause)

        val vehicle = TripAnalysisConfig.vehicle

        val smartphoneData = SmartphoneData(
            gpsDate = trip.date!!,
            phoneDate = date,
            startMode = (TripRecorderController.startMode
                    ?: TripRecorderController.defaultStartMode).getIntValue(),
            batteryPercent = getBatteryStartLevel(),
            tripCut = tripCut,
            bluetoothEnabled = bluetoothEnabled,
            beacon = TripRecorderController.beaconScanState.firstBeacon,
            bluetoothDeviceData = TripRecorderController.tripCounters.lastDevice,
            connectedCarData = TripRecorderController.connectedCarData,
            localTripId = TripRecorderController.tripId,
            installationId = DriveKitTripAnalysis.getInstallationId() ?: ""
        )
        val itinerary = buildItinerary(route, trip, isTimestampCompressed)
        val tripMetaData = DriveKitTripAnalysis.getTripMetaData()

        val phoneCalls = arrayListOf<PhoneCallRequest>()
        // No tags means no calls. Each call ends at its endTime, or at the last sample timestamp
        // if still open. Its start is clamped to the first sample timestamp, and calls ending at
        // or before that point are dropped. Example: with the trip starting at 1000, a call from
        // 900 to 1500 is sent as 1000 to 1500, while a call ending at 800 is dropped.
        trip.tags?.forEach { phoneCall ->
            val endTime = phoneCall.endTime ?: trip.timestamps.last()
            val startTime = trip.timestamps.first()

            if (endTime > startTime) {
                val phoneCallStartTime =
                    if (phoneCall.start > startTime) phoneCall.start else startTime
                // The audio inputs, output type and output name, then the share of the call spent
                // near the ear and the Bluetooth device class.
                val phoneCallRequest = PhoneCallRequest(
                    phoneCallStartTime,
                    endTime,
                    phoneCall.callStatus.name,
                    phoneCall.category.name,
                    phoneCall.number,
                    phoneCall.contact,
                    phoneCall.direction,
                    phoneCall.attempts,
                    phoneCall.index
                )

                phoneCalls.add(phoneCallRequest)
            }
        }

        return PostGeneric(
            route,
            account,
            smartphoneData,
            vehicle,
            itinerary,
            tripMetaData,
            phoneCalls,
            buildPostLogbook()
        )
    }

    /**
     * Returns null when working hours are absent or disabled, or when the resolver gives null or
     * UNKNOWN. The day is judged from tripStartDate, or from the current time if it is not set.
     */
    private fun buildPostLogbook(): PostLogbook? {
        val workingHoursConfig = DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-working-hours",
            DKWorkingHours::class.java
        )
        if (workingHoursConfig == null || !workingHoursConfig.enable) {
            return null
        }

        val calendar = Calendar.getInstance()
        calendar.timeInMillis =
            TripRecorderController.tripStartDate?.time ?: System.currentTimeMillis()
        val logbookType = LogbookTypeResolver.getLogbookType(calendar)
        if (logbookType == null || logbookType == LogbookType.UNKNOWN) return null
        return PostLogbook(logbookType.status)
    }

    private suspend fun buildItinerary(
        route: Route,
        trip: TripSampleBuffer,
        resolveGeocoder: Boolean
    ): ItineraryData {
        val itinerary = ItineraryData(trip.date!!)

        // Only the first and last route coordinates are geocoded; the results are handed to an
        // ItineraryAddressMapper bound to this itinerary.
        if (resolveGeocoder) {
            val location1 = DKLocation(route.latitude.first(), route.longitude.first())
            val location2 = DKLocation(route.latitude.last(), route.longitude.last())
            val list = listOf(location1, location2)

            val listener = ItineraryAddressMapper(itinerary)
            ReverseGeocoder.getAddressesKtx(DriveKit.applicationContext, list, listener)
        }
        return itinerary
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent. The
     * percentage is truncated, so level 45 on scale 50 gives 90, and -1 remains when either extra
     * is missing.
     */
    private fun getBatteryStartLevel(): Int {
        var batteryPct = -1
        val startIntent: Intent =
            DriveKit.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
        val level = startIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = startIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        if (level != -1 && scale != -1) {
            batteryPct = ((level.toFloat() / scale.toFloat()) * 100).toInt()
        }
        return batteryPct
    }
}
