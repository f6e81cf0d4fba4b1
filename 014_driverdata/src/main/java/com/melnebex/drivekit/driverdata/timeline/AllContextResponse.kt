package com.melnebex.drivekit.driverdata.timeline

import java.io.Serializable

/**
 * The all-context part of a timeline period as the server sends it: one value per date. The fuel
 * saving is not sent; it is summed from the road contexts.
 */
internal data class AllContextResponse(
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
): Serializable
