/*
 * The outcome of fetching the UUID list: Success with the UUID strings, or an Error that holds its
 * type.
 */
package com.melnebex.drivekit.stolenvehiclelocator.api

import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKGetUuidListErrorType

sealed class DKGetUuidListResult {
    data class Success(val uuids: List<String>) : DKGetUuidListResult()
    data class Error(val error: DKGetUuidListErrorType) : DKGetUuidListResult()
}
