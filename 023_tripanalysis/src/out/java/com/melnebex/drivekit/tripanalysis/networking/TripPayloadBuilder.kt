/*
 * Builds the objects for posting a trip. buildAccount reads the API key and user id from the
 * DriveKit config, and buildItinerary creates the itinerary, optionally asking the reverse
 * geocoder for start and end addresses. buildPostGeneric combines these with the route, battery
 * level, TripRecorder state, phone calls and logbook into one PostGeneric. It returns null when
 * the buffer has no last date, and also when no account can be built, in which case it resets
 * DriveKit and signals a disconnect.
 */
package com.melnebex.drivekit.tripanalysis.networking

import android.content.IntentFilter
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.Account
import com.melnebex.drivekit.tripanalysis.entity.ItineraryData
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import com.melnebex.drivekit.tripanalysis.entity.PhoneCallRequest
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostLogbook
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripanalysis.entity.SmartphoneData
import com.melnebex.drivekit.tripanalysis.service.recorder.TripBuffer
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursHelper
import java.util.Calendar
import java.util.Date

object TripPayloadBuilder {
    /**
     * Returns an Account only when both apiKey and userId are non-null; otherwise logs which of
     * the two is null and returns null.
     */
    @JvmStatic
    fun buildAccount() = DriveKit.config.apiKey?.let { apiKey ->
        DriveKit.config.userId?.let { userId ->
            Account(
                apiKey,
                userId,
                TripAnalysisConfig.vehicleId
            )
        }

    } ?: run {
        val apiKeyEmpty = DriveKit.config.apiKey == null
        val userIdEmpty = DriveKit.config.userId == null
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Unexpected error. Is apiKey null = $apiKeyEmpty. Is userId null = $userIdEmpty"
        )
        null
    }

    suspend fun buildItinerary(
        route: Route,
        buffer: TripBuffer,
        addAddresses: Boolean
    ): ItineraryData {
        // buffer.lastDate!! throws if it is null; buildPostGeneric calls this only after checking
        // lastDate.
        val itinerary = ItineraryData(buffer.lastDate!!)
        if (addAddresses) {
            // Only the first and last route points are geocoded; first() and last() throw on an
            // empty route.
            val startLocation = DKLocation(route.latitude.first(), route.longitude.first())
            val endLocation = DKLocation(route.latitude.last(), route.longitude.last())
            val locations = listOf(startLocation, endLocation)
            // The updater wraps the same itinerary object that is returned, so addresses it
            // receives land on that instance.
            ReverseGeocoder.getAddressesKtx(DriveKit.applicationContext, locations, ItineraryAddressUpdater(itinerary))
        }
        return itinerary
    }

    @Suppress("LocalVariableName")
    suspend fun buildPostGeneric(
        buffer: TripBuffer,
        previousBuffer: TripBuffer?,
        contact: Date,
        bluetoothEnabled: Boolean,
        locationEnabled: Boolean,
        addAddresses: Boolean
    ): PostGeneric? {
        // A null lastDate yields null without the reset done below for a missing account.
        return buffer.lastDate?.let {
            buildAccount()?.let { account ->

                val previousRoute = previousBuffer?.toRoute(null)
                // When a previous buffer is present, its route feeds into building the current
                // route; otherwise null is passed.
                val route = buffer.toRoute(previousRoute)
                val vehicle = TripAnalysisConfig.vehicle

                // battery level in percent, -1 when unavailable
                val batteryStatus = DriveKit.applicationContext.registerReceiver(
                    null,
                    IntentFilter("android.intent.action.BATTERY_CHANGED")
                )!!
                // registerReceiver with a null receiver returns the sticky battery intent, and the
                // !! above throws if there is none.
                val batteryLevelExtra = batteryStatus.getIntExtra("level", -1)
                val batteryScaleExtra = batteryStatus.getIntExtra("scale", -1)
                // The percentage is truncated: level 45 on scale 50 gives 90, and level 1 on scale
                // 3 gives 33; if either extra is missing, the result is -1.
                val batteryLevel = if (batteryLevelExtra != -1 && batteryScaleExtra != -1) {
                    (batteryLevelExtra.toFloat() / batteryScaleExtra * 100).toInt()
                } else -1

                val smartphoneData = SmartphoneData(
                    buffer.lastDate!!,
                    contact,
                    TripRecorder.powerMode.intValue,
                    batteryLevel,
                    locationEnabled,
                    bluetoothEnabled,
                    beacon = TripRecorder.beaconData.beacon,
                    dkdevice = TripRecorder.bluetoothData.device,
                    connectedCarData = TripRecorder.connectedCarData,
                    deviceInfo = TripRecorder.deviceInfo,
                    builtInVehicleId = DriveKitTripAnalysis.getInstallationId() ?: ""
                )

                val itinerary = buildItinerary(route, buffer, addAddresses)
                val metadata = DriveKitTripAnalysis.getTripMetaData()

                // A recorded phone call is kept only if it ends after the trip's first date; a
                // call with no end is treated as ending at the trip's last date.
                val phoneCallRequests = arrayListOf<PhoneCallRequest>()
                buffer.extraValues?.also {
                    for (phoneCall in it) {
                        val PhoneCallStart = phoneCall.start
                        val PhoneCallEnd = phoneCall.end ?: buffer.dates.last()
                        val timeDiff = PhoneCallEnd.minus(buffer.dates.first())
                        if (timeDiff > 0) {
                            // The start is clamped to the trip start and the end is kept: with
                            // trip dates 1000 to 2000, a call from 800 to 1500 becomes 1000 to
                            // 1500, and a call from 500 to 900 is dropped.
                            val PhoneCallStartWithinTrip =
                                PhoneCallStart.coerceAtLeast(buffer.dates.first())
                            val PhoneCallEndWithinTrip = PhoneCallEnd
                            phoneCallRequests.add(
                                PhoneCallRequest(
                                    PhoneCallStartWithinTrip,
                                    PhoneCallEndWithinTrip,
                                    phoneCall.phoneCallStatus.name,
                                    phoneCall.audioSystem.name,
                                    phoneCall.deviceName,
                                    phoneCall.deviceAddress,
                                    phoneCall.deviceUuid,
                                    phoneCall.connectionState,
                                    phoneCall.audioDeviceId
                                )
                            )
                        }
                    }
                }

                // A logbook entry is added only when stored working hours exist and are enabled.
                val workingHours = WorkingHoursHelper.getStoredWorkingHours()
                val logbook =
                    if (workingHours?.enable == true) {
                        val contactCalendar = Calendar.getInstance().apply {
                            // The type is looked up for TripRecorder's trip date, or for the
                            // current time when that is null.
                            timeInMillis = TripRecorder.tripDate?.time ?: System.currentTimeMillis()
                        }
                        val logbookType = WorkingHoursHelper.getLogbookType(contactCalendar)
                        // A null or UNKNOWN logbook type leaves the logbook null.
                        logbookType?.takeIf { it != LogbookType.UNKNOWN }?.let {
                            PostLogbook(logbookType.status)
                        }
                    } else null

                PostGeneric(
                    route,
                    account,
                    smartphoneData,
                    vehicle,
                    itinerary,
                    metadata,
                    phoneCallRequests,
                    logbook
                )
            } ?: run {
                // With no account, DriveKit is reset and DriveKitListenerHelper.callOnDisconnected
                // is invoked by reflection on its INSTANCE field, after being made accessible if
                // needed.
                DriveKit.reset()
                try {
                    val clazz = Class.forName("com.melnebex.drivekit.core.DriveKitListenerHelper")
                    val clazzInstance = clazz.getDeclaredField("INSTANCE")
                    val disconnectedMethod = clazz.getDeclaredMethod("callOnDisconnected")
                    if (!disconnectedMethod.isAccessible) {
                        disconnectedMethod.isAccessible = true
                    }
                    disconnectedMethod.invoke(clazzInstance.get(clazz))
                } catch (e: Exception) {
                    // Any reflection failure, such as a missing class or method, is only logged,
                    // and the method still returns null.
                    DriveKitLog.e(
                        "DriveKit Trip Analysis",
                        "Couldn't call onDisconnected() with null account while building trip"
                    )
                }
                null
            }
        }
    }
}
