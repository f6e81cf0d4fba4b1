/*
 * Gson type token capturing the OkResponse type for evaluation-edit responses.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.reflect.TypeToken

internal class EvaluationEditTypeToken: TypeToken<OkResponse>()
