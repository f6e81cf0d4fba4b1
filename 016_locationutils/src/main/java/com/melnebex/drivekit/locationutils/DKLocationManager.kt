/*
 * Exposes the fused location manager through one shared entry-point object.
 */
package com.melnebex.drivekit.locationutils

object DKLocationManager {
    val fused = DKFusedLocationManager
}
