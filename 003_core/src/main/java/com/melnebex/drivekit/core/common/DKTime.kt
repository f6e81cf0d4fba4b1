/*
 * Serializable hour-and-minute pair, stored without any range checks.
 */
package com.melnebex.drivekit.core.common

import java.io.Serializable

data class DKTime(val hour: Int, val minute: Int) : Serializable
