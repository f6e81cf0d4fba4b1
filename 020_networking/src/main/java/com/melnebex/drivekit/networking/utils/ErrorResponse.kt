package com.melnebex.drivekit.networking.utils

import java.io.Serializable

/**
 * The body of a refused call: the key that names the error.
 */
class ErrorResponse(val errorKey: String? = null) : Serializable
