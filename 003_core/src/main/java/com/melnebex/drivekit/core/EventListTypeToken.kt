/*
 * Gson type token that keeps the List<Event> element type, which erasure would otherwise lose.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.Event
import com.google.gson.reflect.TypeToken

internal class EventListTypeToken: TypeToken<List<Event>>()
