/*
 * Mutable, serializable record of one odometer history entry, holding several distance figures, an
 * id and an optional update date.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable
import java.util.Date

data class VehicleOdometerHistoryResponse(var analyzedDistance: Double = 0.0,
                                          var distance: Double = 0.0,
                                          var historyId: Int = 0,
                                          var offsetDistance: Double = 0.0,
                                          var realDistance: Double = 0.0,
                                          var yearAnalyzedDistance: Double = 0.0,
                                          var updateDate: Date? = null
): Serializable
