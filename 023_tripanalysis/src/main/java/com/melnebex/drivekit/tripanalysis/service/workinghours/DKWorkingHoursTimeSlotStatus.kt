/*
 * Three statuses a working-hours time slot can take.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

enum class DKWorkingHoursTimeSlotStatus {
    DISABLED,
    PERSONAL,
    BUSINESS;

    /**
     * An empty companion allows companion extension functions.
     */
    companion object
}
