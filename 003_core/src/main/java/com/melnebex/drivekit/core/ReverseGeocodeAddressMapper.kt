/*
 * Converts geocoder results into one DKAddress for the callback. Only the first Address is used,
 * and an empty list yields null.
 */
package com.melnebex.drivekit.core

import android.location.Address
import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.ReverseGeocoder

internal class ReverseGeocodeAddressMapper(val callback: (DKAddress?) -> Unit):  (List<Address>) -> Unit {

    override fun invoke(addresses: List<Address>) {
        val address = if (addresses.isNotEmpty()) ReverseGeocoder.computeAddress(addresses[0]) else null
        callback.invoke(address)
    }
}
