/*
 * Subclasses Gson's TypeToken so WorkingHoursSyncResponse can be deserialized by its captured
 * type.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursSyncResponse
import com.google.gson.reflect.TypeToken

internal class WorkingHoursSyncResponseType: TypeToken<WorkingHoursSyncResponse>()
