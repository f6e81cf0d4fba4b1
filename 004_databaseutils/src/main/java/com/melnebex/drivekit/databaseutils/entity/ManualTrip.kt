/*
 * Stores one manual trip as a Room table row keyed by tripId, flattening four nested data objects
 * into prefixed columns of the same table.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The prefixes keep embedded column names apart, so evaluation is stored as
 * EvaluationData_evaluation.
 */
@Entity(indices = [Index("tripId")])
data class ManualTrip(
        @PrimaryKey var tripId: String,
        @Embedded(prefix = "InformationData_") var informationData: InformationData,
        @Embedded(prefix = "ConditionData_") var conditionData: ConditionData,
        @Embedded(prefix = "ManeuverData_") var maneuverData: ManualTripManeuverData,
        @Embedded(prefix = "EvaluationData_") var evaluationData: ManualTripEvaluationData
) : Serializable
