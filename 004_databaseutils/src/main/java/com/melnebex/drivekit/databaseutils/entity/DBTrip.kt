/*
 * Defines a Room table of trips keyed by itinId, with the addresses stored as plain columns and
 * each scoring group flattened into the same row. Each @Embedded group carries a column-name
 * prefix, so fields with the same name in different groups get distinct columns. The index on
 * DeclaredTransportationMode_transportationMode depends on that prefix and on the field name
 * inside DeclaredTransportationMode. Room stores a null group as null columns.
 */
package com.melnebex.drivekit.databaseutils.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

@Entity(
    indices = [Index("endDate"), Index("transportationMode"), Index("DeclaredTransportationMode_transportationMode")]
)
data class DBTrip(
    @PrimaryKey
    val itinId: String
) : Serializable {

    /**
     * Defaults to the construction time, so a trip whose end date is never set still has a
     * non-null value in this indexed column.
     */
    var endDate: Date = Date()
    var startDate: Date? = null
    var vehicleId: String? = null
    /**
     * Holds the mode's integer code rather than the enum, so the indexed column stores numbers. It
     * defaults to CAR's code.
     */
    var transportationMode = TransportationMode.CAR.value
    var departureAddress = ""
    var departureCity = ""
    var departurePostalCode = ""
    var departureState = ""
    var departureCountry = ""
    var arrivalAddress = ""
    var arrivalCity = ""
    var arrivalPostalCode = ""
    var arrivalState = ""
    var arrivalCountry = ""
    var unscored = false
    /**
     * Room cannot store a Map directly, so saving this column needs a type converter registered on
     * the database.
     */
    var metaData: Map<String, String> = mapOf()
    var safetyEventsSynced = false
    /**
     * This group has no prefix, so TripStatistics' fields keep their own names as columns and must
     * not clash with this class's columns.
     */
    @Embedded
    var tripStatistics: TripStatistics? = null
    @Embedded(prefix = "BrakeWear_")
    var brakeWear: BrakeWear? = null
    @Embedded(prefix = "EcoDriving_")
    var ecoDriving: EcoDriving? = null
    @Embedded(prefix = "FuelEstimation_")
    var fuelEstimation: FuelEstimation? = null
    @Embedded(prefix = "Safety_")
    var safety: Safety? = null
    @Embedded(prefix = "TireWear_")
    var tireWear: TireWear? = null
    @Embedded(prefix = "DriverDistraction_")
    var driverDistraction: DriverDistraction? = null
    @Embedded(prefix = "Logbook_")
    var logbook: Logbook? = null
    @Embedded(prefix = "OccupantInfo_")
    var occupantInfo: OccupantInfo? = null
    @Embedded(prefix = "Pollutants_")
    var pollutants: Pollutants? = null
    @Embedded(prefix = "DeclaredTransportationMode_")
    var declaredTransportationMode: DeclaredTransportationMode? = null
    @Embedded(prefix = "ManeuverData_")
    var maneuverData: ManeuverData? = null
    @Embedded(prefix = "EvaluationData_")
    var evaluationData: EvaluationData? = null
    @Embedded(prefix = "SpeedingStatistics_")
    var speedingStatistics: SpeedingStatistics? = null
    @Embedded(prefix = "EnergyEstimation_")
    var energyEstimation: EnergyEstimation? = null
}
