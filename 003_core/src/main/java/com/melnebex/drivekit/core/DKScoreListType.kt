/*
 * Gson type token that keeps the List<DKScore> element type for deserialization.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.scoreslevels.DKScore
import com.google.gson.reflect.TypeToken

internal class DKScoreListType : TypeToken<List<DKScore>>()
