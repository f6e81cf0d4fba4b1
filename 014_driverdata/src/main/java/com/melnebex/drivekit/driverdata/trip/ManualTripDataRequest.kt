/*
 * Groups one manually entered trip: the information and condition parts are required, while the
 * maneuver and evaluation parts may be null.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class ManualTripDataRequest(
    val informationData: InformationDataRequest,
    val conditionData: ConditionDataRequest,
    val maneuverData: ManeuverDataRequest?,
    val evaluationData: EvaluationDataRequest?
): Serializable
