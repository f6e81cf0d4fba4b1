/*
 * Room reads a DBTrip row and, for each @Relation property, loads the rows of that child entity
 * whose itinId equals the trip's itinId. toTrip passes the whole assembled object to TripImpl.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Relation

data class TripWithRelations(
    @Embedded val trip: DBTrip
) {
    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var tripAdvices: List<TripAdvice> = arrayListOf()

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var fuelEstimationDrivingContexts: List<FuelEstimationDrivingContext> = arrayListOf()

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var ecoDrivingContexts: List<EcoDrivingContext> = arrayListOf()

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var safetyContexts: List<SafetyContext> = arrayListOf()

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    /**
     * Unlike the four lists above, the relations from here on start as null rather than an empty
     * list, so code reading them before Room fills them must handle null.
     */
    var safetyEvents: List<SafetyEvent>? = null

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var calls: List<Call>? = null

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var speedLimitContexts: List<SpeedLimitContext>? = null

    @Relation(
        parentColumn = "itinId",
        entityColumn = "itinId"
    )
    var advancedEnergyEstimations: List<AdvancedEnergyEstimation>? = null

    fun toTrip(): Trip = TripImpl(this)
}
