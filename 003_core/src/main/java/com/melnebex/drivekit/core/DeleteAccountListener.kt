/*
 * Handles the reply to an account-deletion request and reports the outcome through
 * ListenerBroadcaster.onAccountDeleted. Each callback reports one status: SUCCESS for a response,
 * FORBIDDEN for status code 403 and FAILED_TO_DELETE for any other error.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.deletion.DeleteAccountResponse
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

class DeleteAccountListener :
    RequestListener<DeleteAccountResponse>(DeleteAccountResponseType().type) {

    override fun onResponse(response: DeleteAccountResponse) {
        DriveKitLog.i("DriveKit Core", "Deleted account: ${response.message}")
        ListenerBroadcaster.onAccountDeleted(DeleteAccountStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Core",
            "Delete account request failed with status code $statusCode and message : $message"
        )
        // Only 403 is singled out, so any other code, such as 500, maps to FAILED_TO_DELETE.
        val deleteAccountStatus =
            if (statusCode == 403) DeleteAccountStatus.FORBIDDEN else DeleteAccountStatus.FAILED_TO_DELETE
        ListenerBroadcaster.onAccountDeleted(deleteAccountStatus)
    }
}
