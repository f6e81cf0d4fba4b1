/*
 * Saves a batch of trips and their related records by passing every list straight to
 * DbTripAccess.saveTripsKtx from a suspending invoke that needs a CoroutineScope receiver.
 */
package com.melnebex.drivekit.dbtripaccess

import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.SafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import kotlinx.coroutines.CoroutineScope

/**
 * Batch counterpart of SaveTripBlock: it takes a list of trips instead of one, and advices is the
 * second parameter here, so argument order differs between the two constructors.
 */
internal class SaveTripsBlock(private val trips: List<DBTrip>,
                             private val advices: List<TripAdvice>,
                             private val festContext: List<FuelEstimationDrivingContext>,
                             private val safetyContext: List<SafetyContext>,
                             private val ecoDrivingContext: List<EcoDrivingContext>,
                             private val safetyEvents: List<SafetyEvent>,
                             private val calls: List<Call>,
                             private val speedLimitContext: List<SpeedLimitContext>,
                             private val advancedEnergyEstimations: List<AdvancedEnergyEstimation>) {

    suspend operator fun CoroutineScope.invoke() {
        // The lists are passed in this class's constructor order, and nothing is returned, whereas
        // SaveTripBlock returns the database.
        DbTripAccess.saveTripsKtx(
            trips, advices, festContext, safetyContext,
            ecoDrivingContext, safetyEvents, calls, speedLimitContext, advancedEnergyEstimations
        )
    }
}
