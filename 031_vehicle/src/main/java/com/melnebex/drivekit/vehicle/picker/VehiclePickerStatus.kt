/*
 * Status values that the picker's query listeners receive with their result lists.
 */
package com.melnebex.drivekit.vehicle.picker

/**
 * @suppress
 */
enum class VehiclePickerStatus {
    SUCCESS, FAILED_TO_RETRIEVED_DATA, NO_RESULT
}
