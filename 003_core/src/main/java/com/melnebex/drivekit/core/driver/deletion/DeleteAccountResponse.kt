/*
 * Holds the message returned by an account deletion request.
 */
package com.melnebex.drivekit.core.driver.deletion

data class DeleteAccountResponse(val message: String)
