package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Safety.
 *
 * This class contains driving event information.
 */
data class Safety(val safetyScore: Double,
                  val nbAdh: Int,
                  val nbAccel: Int,
                  val nbDecel: Int,
                  val nbAdhCrit: Int,
                  val nbAccelCrit: Int,
                  val nbDecelCrit: Int):Serializable
