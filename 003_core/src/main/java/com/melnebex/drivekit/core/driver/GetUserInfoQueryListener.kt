package com.melnebex.drivekit.core.driver

/**
 * Receives the result of getUserInfo; userInfo may be null, for example when nothing is cached.
 */
interface GetUserInfoQueryListener {
    /**
     * Method called with the result of a user info request.
     * @param status Get user info status.
     * @param userInfo The user info.
     * @see UserInfoGetStatus
     */
    fun onResponse(status: UserInfoGetStatus, userInfo: UserInfo?)
}
