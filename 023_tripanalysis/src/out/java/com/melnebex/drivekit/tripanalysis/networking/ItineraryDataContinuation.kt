/*
 * Continuation that keeps a pending ItineraryData and a result, and on resumption calls
 * TripPayloadBuilder.buildItinerary again, passing itself; the suppression lets it extend
 * ContinuationImpl, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.tripanalysis.entity.ItineraryData
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ItineraryDataContinuation(
    private val owner: TripPayloadBuilder,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var itineraryData: ItineraryData? = null

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits, so 1 becomes -2147483647.
        this.label = label or Integer.MIN_VALUE
        return owner.buildItinerary(
            null,
            null,
            false,
            this
        )
    }
}
