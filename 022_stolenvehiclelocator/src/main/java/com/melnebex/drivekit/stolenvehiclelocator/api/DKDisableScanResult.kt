/*
 * The outcome of disabling the scan: the Success singleton, or an Error that holds its type.
 */
package com.melnebex.drivekit.stolenvehiclelocator.api

import com.melnebex.drivekit.stolenvehiclelocator.api.enum_.DKDisableScanErrorType

sealed class DKDisableScanResult {
    object Success : DKDisableScanResult()
    data class Error(val error: DKDisableScanErrorType) : DKDisableScanResult()
}
