/*
 * Adapts a DKReverseGeocoderListener to a plain function, forwarding a list of possibly null
 * addresses unchanged.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.geocoder.DKAddress
import com.melnebex.drivekit.core.geocoder.DKReverseGeocoderListener

internal class ReverseGeocoderListenerAdapter(val listener: DKReverseGeocoderListener) : (List<DKAddress?>) -> Unit {
    override fun invoke(addresses: List<DKAddress?>) {
        listener.onResponse(addresses)
    }
}
