/*
 * Gives Gson the TimelineResponse type that the request listener passes on.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.google.gson.reflect.TypeToken

internal class TimelineResponseType : TypeToken<TimelineResponse>()
