package com.melnebex.drivekit.tripanalysis.service.workinghours

/**
 * Every value other than SUCCESS means the update did not succeed. Each specific value names the
 * one input rule that was broken.
 */
enum class UpdateWorkingHoursStatus {
    /**
     * Working hours successfully updated.
     */
    SUCCESS,
    /**
     * Working hours update fail.
     */
    FAILED,
    /**
     * A day of week value is invalid.
     */
    INVALID_DAY_OF_WEEK,
    /**
     * A start or end time value is invalid.
     */
    INVALID_START_OR_END_TIME,
    /**
     * A start time value is greater than an end time.
     */
    START_TIME_GREATER_THAN_END_TIME,
    /**
     * A day of week is defined several times.
     */
    DUPLICATED_DAY,
    /**
     * The day count is invalid.
     */
    INVALID_DAY_COUNT,
}
