/*
 * Captures the generic List<StreakResponse> type for Gson to parse streak arrays.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.driverachievement.streak.StreakResponse
import com.google.gson.reflect.TypeToken

internal class StreakResponseListTypeToken: TypeToken<List<StreakResponse>>()
