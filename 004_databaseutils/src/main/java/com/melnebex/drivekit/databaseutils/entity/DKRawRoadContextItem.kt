package com.melnebex.drivekit.databaseutils.entity

/**
 * Timeline values of one road context, one entry per date.
 */
data class DKRawRoadContextItem(
    val type: RoadContext,
    val date: List<String>,
    val numberTripTotal: List<Int>,
    val numberTripScored: List<Int>,
    val distance: List<Double>,
    val duration: List<Int>,
    val efficiency: List<Double>,
    val safety: List<Double>,
    val acceleration: List<Int>,
    val braking: List<Int>,
    val adherence: List<Int>,
    val co2Mass: List<Double>,
    val fuelVolume: List<Double>,
    val fuelSaving: List<Double>,
    val efficiencyAcceleration: List<Double>,
    val efficiencyBrake: List<Double>,
    val efficiencySpeedMaintain: List<Double>
)
