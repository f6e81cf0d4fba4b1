package com.melnebex.drivekit.databaseutils.entity

/**
 * Timeline values over all road contexts, one entry per date. tripCategory and weather hold one
 * list per date.
 */
data class DKRawAllContextItem(
    val date: List<String>,
    val numberTripScored: List<Int>,
    val numberTripTotal: List<Int>,
    val distance: List<Double>,
    val duration: List<Int>,
    val efficiency: List<Double>,
    val safety: List<Double>,
    val acceleration: List<Int>,
    val braking: List<Int>,
    val adherence: List<Int>,
    val phoneDistraction: List<Double>,
    val speeding: List<Double>,
    val co2Mass: List<Double>,
    val fuelVolume: List<Double>,
    val fuelSaving: List<Double>,
    val unlock: List<Int>,
    val lock: List<Int>,
    val callAuthorized: List<Int>,
    val callForbidden: List<Int>,
    val callAuthorizedDuration: List<Int>,
    val callForbiddenDuration: List<Int>,
    val numberTripWithForbiddenCall: List<Int>,
    val speedingDuration: List<Int>,
    val speedingDistance: List<Double>,
    val efficiencyBrake: List<Double>,
    val efficiencyAcceleration: List<Double>,
    val efficiencySpeedMaintain: List<Double>,
    val tripCategory: List<List<Int>>,
    val tripCategoryDistance: List<List<Double>>,
    val weather: List<List<Int>>,
    val weatherDistance: List<List<Double>>,
    val dayDistance: List<Double>,
    val weekDayDistance: List<Double>
)
