/*
 * Saves one trip and all the data recorded for it to the shared DriveKit database, with one
 * insertKtx call per entity group, and returns that database. The block receives all its data when
 * it is built. Its suspending invoke does the writes and can only be called where a CoroutineScope
 * is the receiver.
 */
package com.melnebex.drivekit.dbtripaccess

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.databaseutils.DriveKitDatabase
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
 * Holds a single trip and the lists of rows that belong to it; each list is written exactly as
 * given, with no filtering or matching to the trip done here.
 */
internal class SaveTripBlock(private val trip: DBTrip,
                             private val festContext: List<FuelEstimationDrivingContext>,
                             private val safetyContext: List<SafetyContext>,
                             private val ecoDrivingContext: List<EcoDrivingContext>,
                             private val safetyEvents: List<SafetyEvent>,
                             private val advices: List<TripAdvice>,
                             private val calls: List<Call>,
                             private val speedLimitContexts: List<SpeedLimitContext>,
                             private val advancedEnergyEstimations: List<AdvancedEnergyEstimation>) {

    suspend operator fun CoroutineScope.invoke(): DriveKitDatabase {
        val database = DriveKit.driveKitDatabase
        // The trip row is inserted before its related lists, and each insert is awaited in turn;
        // nothing here undoes earlier inserts if a later one throws.
        database.insertKtx(trip)
        database.insertKtx(festContext)
        database.insertKtx(safetyContext)
        database.insertKtx(ecoDrivingContext)
        database.insertKtx(safetyEvents)
        database.insertKtx(advices)
        database.insertKtx(calls)
        database.insertKtx(speedLimitContexts)
        database.insertKtx(advancedEnergyEstimations)
        return database
    }
}
