package com.melnebex.drivekit.core.networking

/**
 * List of errors that could occur during a network task.
 *
 * NO_NETWORK : no network available or the device has a bad internet connection
 * UNAUTHENTICATED : server returned an HTTP 401 code
 * FORBIDDEN : server returned an HTTP 403 code
 * SERVER_ERROR : server returned an HTTP 5xx code
 * CLIENT_ERROR : server returned an HTTP 4xx code
 * LIMIT_REACHED : server returned an HTTP 429 code
 * UNKNOWN_ERROR : when none of the previous errors occurs
 */
enum class RequestError {

    /**
     * Also covers timeouts.
     */
    NO_NETWORK,
    /**
     * Triggers a token refresh, or a login when no token is stored.
     */
    UNAUTHENTICATED,
    FORBIDDEN,
    SERVER_ERROR,
    /**
     * 401 and 403 are refined to UNAUTHENTICATED and FORBIDDEN by the caller.
     */
    CLIENT_ERROR,
    UNKNOWN_ERROR,
    /**
     * Only used when the auth request gets a 429. Other 429s remain CLIENT_ERROR.
     */
    LIMIT_REACHED


}
