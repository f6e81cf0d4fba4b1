/*
 * Gson type token that tells the sync request to parse WorkingHoursSyncResponse.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.google.gson.reflect.TypeToken

internal class SyncWorkingHoursResponseType : TypeToken<WorkingHoursSyncResponse>()
