/*
 * Captures the List<SafetyEvent?> type, which erasure hides, for Gson parsing.
 */
package com.melnebex.drivekit.driverdata.trip

import com.google.gson.reflect.TypeToken

class SafetyEventListTypeToken: TypeToken<List<SafetyEvent?>>()
