/*
 * Handles the result of a user-info request. On success it stores and saves the names. On either
 * outcome it reports a status and the locally stored user info to the pending query, if one is
 * set.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.DriveKitUserInfo
import com.melnebex.drivekit.core.driver.GetUserInfoResponse
import com.melnebex.drivekit.core.driver.UserInfo
import com.melnebex.drivekit.core.driver.UserInfoGetStatus
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

/**
 * Request listener for getting user info.
 */
internal class GetUserInfoListener : RequestListener<GetUserInfoResponse>(GetUserInfoResponse::class.java) {

    /**
     * The query waiting for the result. When it is null, a success still updates the saved user
     * info and an error is only logged.
     */
    var listener: GetUserInfoQueryImpl? = null

    override fun onErrorResponse(code: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Core", "Failed to retrieve user info : $code, errorType : $errorType and message : $message")
        listener?.let { safeListener ->
            val userInfoStatus = UserInfoGetStatus.FAILED_TO_SYNC_USER_INFO_CACHE_ONLY
            val query = safeListener
            // The query is kept in a local, so it can still be called after the shared listener
            // field is cleared just before the callback.
            DriveKitUserInfo.requestGetUserInfoListener.listener = null
            query.listener.onResponse(userInfoStatus, DriveKitUserInfo.getLocalUserInfo())
        }
    }

    override fun onResponse(response: GetUserInfoResponse) {
        DriveKitUserInfo.apply {
            // Stores and saves first, so getLocalUserInfo() below returns the new names.
            userInfo = UserInfo(response.firstname, response.lastname, response.pseudo)
            saveUserInfo()
        }

        listener?.let { safeListener ->
            val userInfoStatus = UserInfoGetStatus.SUCCESS
            val userInfo = UserInfo(response.firstname, response.lastname, response.pseudo)
            val query = safeListener
            DriveKitUserInfo.requestGetUserInfoListener.listener = null
            query.listener.onResponse(userInfoStatus, DriveKitUserInfo.getLocalUserInfo())
        }
    }
}
