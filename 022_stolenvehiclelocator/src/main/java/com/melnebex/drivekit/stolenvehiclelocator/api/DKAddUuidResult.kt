/*
 * The outcome of adding a UUID: the Success singleton, or an Error that holds its type.
 */
package com.melnebex.drivekit.stolenvehiclelocator.api

import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKAddUuidErrorType

sealed class DKAddUuidResult {
    object Success : DKAddUuidResult()
    data class Error(val error: DKAddUuidErrorType) : DKAddUuidResult()
}
