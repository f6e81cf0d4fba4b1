/*
 * On invoke, launches PostTripCancelAction on the analysis coroutine scope, then calls
 * doOnEmptyCall right away without waiting for that coroutine.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import kotlinx.coroutines.launch

internal class SendTripsCallback(private val doOnEmptyCall: () -> Unit) : () -> Unit {
    override fun invoke() {
        DriveKitTripAnalysis.coroutineScope.launch {
            PostTripCancelAction().invoke()
        }
        doOnEmptyCall()
    }
}
