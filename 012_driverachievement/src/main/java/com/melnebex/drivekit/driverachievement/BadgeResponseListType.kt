/*
 * Gson type token carrying the generic List<BadgeResponse> type for response parsing.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.driverachievement.badge.BadgeResponse
import com.google.gson.reflect.TypeToken

class BadgeResponseListType: TypeToken<List<BadgeResponse>>() {}
