/*
 * Turns coordinates into DKAddress values using Android's Geocoder, within a five-second budget
 * measured from a start time the caller supplies. getAddress and getAddressesKtx both go through
 * getFromLocation. On API 33 and above, getFromLocation races the asynchronous geocoder callback
 * against a timer; on older versions it runs the blocking call on the IO dispatcher. Each raw
 * Address becomes a DKAddress through computeAddress. getAddresses wraps the batch version in a
 * job on DriveKit.coroutineScope for listener-based callers, and hasReverseGeocodeNeeded decides
 * from blank or unknown trip fields whether geocoding is worth doing.
 */
package com.melnebex.drivekit.core.geocoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.databaseutils.entity.Trip
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

object ReverseGeocoder {

    /**
     * Budget in milliseconds for one lookup or a whole batch; getFromLocation subtracts the time
     * already spent since startTime.
     */
    private const val REVERSE_GEOCODER_TIMEOUT: Long = 5000

    private const val MAX_RESULTS = 1

    @Suppress("DEPRECATION")
    suspend fun getAddress(
        geocoder: Geocoder,
        latitude: Double,
        longitude: Double,
        startTime: Long,
        callback: (DKAddress?) -> Unit
    ) {
        try {
            // Only the first result is used, and an empty list gives the callback a null address.
            getFromLocation(geocoder, latitude, longitude, startTime) { addresses ->
                callback(addresses.firstOrNull()?.let { computeAddress(it) })
            }
        } catch (e: IOException) {
            DriveKitLog.i(
                "DriveKit Core",
                "Could not get address from location, please ensure you have network before calling checkReverseGeocode() : $e"
            )
            callback(null)
        }
    }

    fun computeAddress(address: Address): DKAddress {
        // City falls back from locality to subLocality, then subAdminArea, then adminArea, and
        // stays null if all four are null.
        var city: String? = null
        address.locality?.let { city = it }
        ?: run {
            address.subLocality?.let { city = it }
            ?: let {
                address.subAdminArea?.let { city = it }
                ?: address.adminArea?.let { city = it }
            }
        }
        return DKAddress(
            buildFullAddress(address),
            city,
            address.postalCode,
            address.adminArea,
            address.countryName
        )
    }

    private fun buildFullAddress(address: Address): String {
        val addressLines: MutableList<String> = mutableListOf()
        val maxLines = address.maxAddressLineIndex
        for (i in 0..maxLines) {
            addressLines.add(address.getAddressLine(i))
        }
        val stringBuilder = StringBuilder()
        for (addressLine in addressLines) {
            stringBuilder.append(addressLine).append("\n")
        }
        return stringBuilder.toString()
    }

    @Suppress("DEPRECATION")
    private suspend fun getFromLocation(
        geocoder: Geocoder,
        latitude: Double,
        longitude: Double,
        startTime: Long,
        callback: (List<Address>) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Example: a startTime 3000 ms ago leaves 2000 ms to wait; once 5000 ms have passed,
            // the method answers with an empty list at once.
            val timeToWait = REVERSE_GEOCODER_TIMEOUT - (System.currentTimeMillis() - startTime)
            if (timeToWait <= 0) {
                callback(listOf())
                return
            }
            // The lock and the isActive checks let only the first of the timer or the geocoder
            // reach callback and resume, since resuming a continuation twice throws.
            suspendCoroutine<Unit> { future ->
                val lock = Object()
                // Answers with an empty result if the geocoder has not responded in time
                val delayedCallback = DriveKit.coroutineScope.launch {
                    delay(timeToWait)
                    synchronized(lock) {
                        // This isActive belongs to the timer's own job, which the geocoder branch
                        // cancels under the same lock, so a timer that loses the race sees false.
                        if (isActive) {
                            cancel()
                            callback(listOf())
                            future.resume(Unit)
                        }
                    }
                }
                geocoder.getFromLocation(latitude, longitude, MAX_RESULTS) { addresses ->
                    synchronized(lock) {
                        // A geocoder answer arriving after the timeout finds the timer job already
                        // cancelled and is dropped.
                        if (delayedCallback.isActive) {
                            delayedCallback.cancel()
                            callback(addresses)
                            future.resume(Unit)
                        }
                    }
                }
            }
        } else {
            // Before API 33 the blocking lookup runs on the IO dispatcher, and a null result
            // becomes an empty list.
            withContext(Dispatchers.IO) {
                callback(geocoder.getFromLocation(latitude, longitude, MAX_RESULTS) ?: listOf())
            }
        }
    }

    fun getAddresses(
        context: Context,
        locations: List<DKLocation>,
        listener: DKReverseGeocoderListener
    ): Job {
        return DriveKit.coroutineScope.launch {
            getAddressesKtx(context, locations) { addresses ->
                listener.onResponse(addresses)
            }
        }
    }

    suspend fun getAddressesKtx(
        context: Context,
        locations: List<DKLocation>,
        callback: (addresses: List<DKAddress?>) -> Unit
    ) {
        // Pre-filled with one null per location so results keep their index and failed lookups
        // stay null.
        val addresses = mutableListOf<DKAddress?>().apply {
            repeat(locations.size) { add(null) }
        }
        if (!Geocoder.isPresent()) {
            callback(addresses)
            return
        }
        try {
            // One timeout covers the whole batch, and every lookup shares startTime, so later
            // locations get only the time that remains.
            withTimeout(REVERSE_GEOCODER_TIMEOUT) {
                val geocoder = Geocoder(context)
                val startTime = System.currentTimeMillis()
                locations.forEachIndexed { index, location ->
                    try {
                        getFromLocation(geocoder, location.latitude, location.longitude, startTime) { results ->
                            addresses[index] = results.firstOrNull()?.let { computeAddress(it) }
                        }
                    } catch (e: IOException) {
                        // The address at this index stays empty
                    }
                }
                callback(addresses)
            }
        } catch (e: TimeoutCancellationException) {
            DriveKitLog.i("DriveKit Core", "Timeout reached for Reverse Geocoder")
            callback(addresses)
        }
    }

    @Suppress("unused")
    fun hasReverseGeocodeNeeded(trip: Trip) =
            hasReverseGeocodeNeeded(
                    trip.departureCity, trip.departureAddress, trip.arrivalCity, trip.arrivalAddress
            )

    @Suppress("MemberVisibilityCanBePrivate")
    fun hasReverseGeocodeNeeded(
            departureCity: String?, departureAddress: String?,
            arrivalCity: String?, arrivalAddress: String?
    ): Boolean {
        // Geocoding is needed when any city or address field is blank or equals unknownValue; null
        // fields alone never trigger it.
        return departureCity?.isBlank() == true || departureCity == DKAddress.unknownValue
                || departureAddress?.isBlank() == true || departureAddress == DKAddress.unknownValue
                || arrivalCity?.isBlank() == true || arrivalCity == DKAddress.unknownValue
                || arrivalAddress?.isBlank() == true || arrivalAddress == DKAddress.unknownValue
    }
}
