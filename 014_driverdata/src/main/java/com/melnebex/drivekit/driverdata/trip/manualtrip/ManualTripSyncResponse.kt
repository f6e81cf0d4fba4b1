/*
 * Mutable holder for one synced trip: its id plus information, condition, maneuver and evaluation
 * blocks, all declared non-null.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

data class ManualTripSyncResponse(var tripId: String,
                                  var informationData: InformationDataResponse,
                                  var conditionData: ConditionDataResponse,
                                  var maneuverData: ManeuverDataResponse,
                                  var evaluationData: EvaluationDataResponse)
