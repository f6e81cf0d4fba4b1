/*
 * Starts one reverse-geocoding lookup per location on a Geocoder in the default locale. Each
 * lookup gets its own IndexedAddressSetter holding the shared counter, the addresses list, its
 * indexed location and the callback. Filling addresses and calling onAddressesFound is left to
 * those setters and ReverseGeocoder.
 */
package com.melnebex.drivekit.core

import android.content.Context
import android.location.Geocoder
import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import java.util.Locale
import kotlin.jvm.internal.Ref

internal suspend fun reverseGeocodingCoroutine(
    context: Context,
    locations: List<DKLocation>,
    addresses: MutableList<DKAddress?>,
    onAddressesFound: (MutableList<DKAddress?>) -> Unit
) {
    val geocoder = Geocoder(context, Locale.getDefault())
    // The same IntRef goes to every setter, so they all share one mutable count.
    val index = Ref.IntRef()
    val startTime = System.currentTimeMillis()

    for (indexedLocation in locations.withIndex()) {
        val location = indexedLocation.value

        val indexedAddressSetter = IndexedAddressSetter(index, addresses, indexedLocation, locations, onAddressesFound)
        ReverseGeocoder.getAddress(geocoder, location.latitude, location.longitude, startTime, indexedAddressSetter)
    }
}
