/*
 * The outcome of removing a UUID: the Success singleton, or an Error that holds its type.
 */
package com.melnebex.drivekit.stolenvehiclelocator.api

import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKRemoveUuidErrorType

sealed class DKRemoveUuidResult {
    object Success : DKRemoveUuidResult()
    data class Error(val error: DKRemoveUuidErrorType) : DKRemoveUuidResult()
}
