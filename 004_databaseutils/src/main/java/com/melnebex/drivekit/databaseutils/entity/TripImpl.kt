/*
 * Adapts a TripWithRelations, which is a trip record plus its related lists, into the Trip
 * interface by reading every value once in init and storing it in its own property. Scalar fields,
 * address parts and per-context objects come from the nested trip record. The advice, context,
 * event, call and estimation lists come from the wrapper itself. Only the transportation mode is
 * converted, into a TransportationMode. Every other value keeps its source type and is assigned by
 * reference.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.util.Date

/**
 * The wrapper is read only during construction, so later reassignments on it are not seen here.
 * Because every property except itinId is a var, callers can reassign fields on this instance
 * without touching the source object.
 */
class TripImpl(trip: TripWithRelations) : Trip {
    override val itinId: String

    override var endDate: Date
    override var startDate: Date?
    override var vehicleId: String?
    override var transportationMode: TransportationMode
    override var departureAddress: String
    override var departureCity: String
    override var departurePostalCode: String
    override var departureState: String
    override var departureCountry: String
    override var arrivalAddress: String
    override var arrivalCity: String
    override var arrivalPostalCode: String
    override var arrivalState: String
    override var arrivalCountry: String
    override var unscored: Boolean
    override var metaData: Map<String, String>
    //trip contexts
    override var tripStatistics: TripStatistics?
    override var brakeWear: BrakeWear?

    override var ecoDriving: EcoDriving?
    override var fuelEstimation: FuelEstimation?

    override var safety: Safety?
    override var tireWear: TireWear?
    override var driverDistraction: DriverDistraction?
    override var logbook: Logbook?
    override var occupantInfo: OccupantInfo?
    override var pollutants: Pollutants?
    override var declaredTransportationMode: DeclaredTransportationMode?
    override var maneuverData: ManeuverData?
    override var evaluationData: EvaluationData?
    override var speedingStatistics: SpeedingStatistics?

    //embedded objects
    override var tripAdvices: List<TripAdvice>
    override var fuelEstimationDrivingContexts: List<FuelEstimationDrivingContext>
    override var ecoDrivingContexts: List<EcoDrivingContext>
    override var safetyContexts: List<SafetyContext>
    override var safetyEvents: List<SafetyEvent>?
    override var calls: List<Call>?
    override var speedLimitContexts: List<SpeedLimitContext>?
    override var advancedEnergyEstimations: List<AdvancedEnergyEstimation>?

    override var energyEstimation: EnergyEstimation?

    init {
        // itinId is the only val, so the trip's identity is fixed at construction while all other
        // fields stay writable.
        itinId = trip.trip.itinId
        endDate = trip.trip.endDate
        startDate = trip.trip.startDate
        vehicleId = trip.trip.vehicleId
        // getEnum maps the raw stored mode to the enum. The other fields need no mapping because
        // their types already match the interface.
        transportationMode = TransportationMode.getEnum(trip.trip.transportationMode)
        departureAddress = trip.trip.departureAddress
        departureCity = trip.trip.departureCity
        departurePostalCode = trip.trip.departurePostalCode
        departureState = trip.trip.departureState
        departureCountry = trip.trip.departureCountry
        arrivalAddress = trip.trip.arrivalAddress
        arrivalCity = trip.trip.arrivalCity
        arrivalPostalCode = trip.trip.arrivalPostalCode
        arrivalState = trip.trip.arrivalState
        arrivalCountry = trip.trip.arrivalCountry
        unscored = trip.trip.unscored
        metaData = trip.trip.metaData
        //trip contexts
        tripStatistics = trip.trip.tripStatistics
        brakeWear = trip.trip.brakeWear
        ecoDriving = trip.trip.ecoDriving
        fuelEstimation = trip.trip.fuelEstimation
        safety = trip.trip.safety
        tireWear = trip.trip.tireWear
        driverDistraction = trip.trip.driverDistraction
        logbook = trip.trip.logbook
        occupantInfo = trip.trip.occupantInfo
        pollutants = trip.trip.pollutants
        declaredTransportationMode = trip.trip.declaredTransportationMode
        maneuverData = trip.trip.maneuverData
        evaluationData = trip.trip.evaluationData
        speedingStatistics = trip.trip.speedingStatistics
        //embedded objects
        tripAdvices = trip.tripAdvices
        fuelEstimationDrivingContexts = trip.fuelEstimationDrivingContexts
        ecoDrivingContexts = trip.ecoDrivingContexts
        safetyContexts = trip.safetyContexts
        // Unlike tripAdvices and the three driving-context lists, safetyEvents, calls,
        // speedLimitContexts and advancedEnergyEstimations may be null, so callers must handle an
        // absent list as well as an empty one.
        safetyEvents = trip.safetyEvents
        calls = trip.calls
        speedLimitContexts = trip.speedLimitContexts
        advancedEnergyEstimations = trip.advancedEnergyEstimations

        // energyEstimation is read from the nested trip record, not from the wrapper, even though
        // it is assigned after the embedded lists.
        energyEstimation = trip.trip.energyEstimation
    }
}
