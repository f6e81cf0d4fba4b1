/*
 * Gson type token used to parse the scores levels response body.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.scoreslevels.ScoresLevelsResponse
import com.google.gson.reflect.TypeToken

internal class ScoresLevelsResponseType : TypeToken<ScoresLevelsResponse>()
