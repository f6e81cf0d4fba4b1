/*
 * The outcome of enabling the scan: the Success singleton, or an Error that holds its type.
 */
package com.melnebex.drivekit.stolenvehiclelocator.api

import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKEnableScanErrorType

sealed class DKEnableScanResult {
    object Success : DKEnableScanResult()
    data class Error(val error: DKEnableScanErrorType) : DKEnableScanResult()
}
