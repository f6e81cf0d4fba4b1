package com.melnebex.drivekit.core.driver.deletion

/**
 * Lists the three outcomes an account deletion can report.
 */
enum class DeleteAccountStatus {
    SUCCESS, FAILED_TO_DELETE, FORBIDDEN
}
