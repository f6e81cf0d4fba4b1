/*
 * Gives the request layer the generic List<CoachingMessageResponse> type to parse sync replies
 * into.
 */
package com.melnebex.drivekit.coaching

import com.google.gson.reflect.TypeToken

internal class CoachingMessageListTypeToken : TypeToken<List<CoachingMessageResponse>>()
