/*
 * Loads every stored trip through TripPostManager and, if there are any, pairs each with a send
 * trigger and posts the whole list in one call with a SendTripsCallback; with no trips it only
 * logs and calls doOnEmptyCall directly.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.DKSendTrigger

internal suspend fun sendTripsCoroutine(
    sendTripTrigger: DKSendTrigger,
    doOnEmptyCall: () -> Unit
) {
    // stored trips

    val trips = TripPostManager.loadAllTrips()
    if (trips.isNotEmpty()) {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip(s) to send: ${trips.size}")

        val tripPostDataList = ArrayList<TripPostData>(trips.size)
        trips.forEachIndexed { index, postGeneric ->
            // if last trip is the current, trigger posted by argument, otherwise it is DELAYED trigger
            val sendTrigger =
                if (index == trips.lastIndex) sendTripTrigger else DKSendTrigger.DELAYED
            tripPostDataList.add(TripPostData(postGeneric, sendTrigger))
        }

        TripPostManager.postTripList(tripPostDataList, SendTripsCallback(doOnEmptyCall))
    } else {
        DriveKitLog.i("DriveKit Trip Analysis", "No trip to post")
        doOnEmptyCall()
    }
}
