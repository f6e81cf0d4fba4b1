/*
 * Suspend function object that reverse geocodes the given locations as a batch. It delivers the
 * resulting addresses to the listener through ReverseGeocoderListenerAdapter and does not use the
 * supplied scope.
 */
package com.melnebex.drivekit.core

import android.content.Context
import com.melnebex.drivekit.core.geocoder.DKLocation
import com.melnebex.drivekit.core.geocoder.DKReverseGeocoderListener
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder
import kotlinx.coroutines.CoroutineScope

internal class ReverseGeocodeCoroutine(
    val context: Context,
    val addresses: List<DKLocation>,
    val listener: DKReverseGeocoderListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ReverseGeocoder.getAddressesKtx(context, addresses, ReverseGeocoderListenerAdapter(listener))
    }

}
