package com.melnebex.drivekit.driverdata.timeline

/**
 * Base of DKDrivingCategory's companion object.
 */
open class DrivingCategoryCompanion
