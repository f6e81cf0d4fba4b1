package com.melnebex.drivekit.core.networking

import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * Allows to get the response of a networking call.
 * Needs to be registered using the request identifier.
 *
 * A priority needs to be associated to the request. If the priority is HIGH, then this request will be the first one to be triggered
 * by DriveKit.
 *
 */
abstract class RequestListener<T>(private val type: Type) {

    /**
     * The target type comes from the constructor because T is erased at runtime. The date format
     * matches the one used for request bodies.
     */
    fun convertToType(json : String) {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        onResponse(gson.fromJson(json, type))
    }

    /**
     * Returns the response converted to the listener's type.
     */
    abstract fun onResponse(response: T)

    /**
     * Returns the HTTP status code, error type and error message.
     */
    abstract fun onErrorResponse(httpStatusCode: Int, errorType: RequestError, message: String)

}
