package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * @suppress
 */
class Safety(val safetyScore: Double,
             val nbAdh: Int,
             val nbAccel: Int,
             val nbDecel: Int,
             val nbAdhCrit: Int,
             val nbAccelCrit: Int,
             val nbDecelCrit: Int) : Serializable
