/*
 * Callback for one of several address lookups. It puts its result at its own index, so list order
 * is kept whatever order results arrive in.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.geocoder.DKAddress
import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Ref

internal class IndexedAddressSetter(
    val count: Ref.IntRef,
    val addresses: MutableList<DKAddress?>,
    val indexedValue: IndexedValue<*>,
    val requestedAddresses: List<*>,
    val onAllAddresses: (MutableList<DKAddress?>) -> Unit
) : Function1<DKAddress?, Unit> {

    override fun invoke(address: DKAddress?) {
        count.element++
        addresses[indexedValue.index] = address
        // The count is shared by all setters, so only the last arrival fires, e.g. the third of
        // three. Null results also count.
        if (requestedAddresses.size == count.element) {
            onAllAddresses(addresses)
        }
    }
}
