/*
 * Subclasses Gson's TypeToken so TimelineResponse's type survives erasure for deserialization.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.timeline.TimelineResponse
import com.google.gson.reflect.TypeToken

internal class TimelineResponseTypeToken : TypeToken<TimelineResponse>()
