/*
 * Holds one nullable slot per module, each assigned from outside, and passes reset and
 * session-clear calls on to every slot that is set.
 */
package com.melnebex.drivekit.core.module

class DKModuleManager {
    var tripAnalysis: DKTripAnalysisModule? = null
    var vehicle: DKVehicleModule? = null
    var driverData: DKBaseModule? = null
    var challenge: DKBaseModule? = null
    var coaching: DKBaseModule? = null
    var group: DKBaseModule? = null
    var driverAchievement: DKBaseModule? = null
    var tripSimulator: DKBaseModule? = null
    var stolenVehicleLocator: DKStolenVehicleLocatorModule? = null

    /**
     * Builds a new list on each call, so modules assigned after construction are included; unset
     * slots stay in as null, and the callers skip them.
     */
    private fun getAllModules(): List<DKBaseModule?> {
        return listOf(
            tripAnalysis,
            vehicle,
            driverData,
            challenge,
            coaching,
            group,
            driverAchievement,
            tripSimulator,
            stolenVehicleLocator
        )
    }

    internal fun reset() {
        getAllModules().forEach { it?.reset() }
    }

    internal fun clearSessionData() {
        getAllModules().forEach { it?.clearSessionData() }
    }
}
