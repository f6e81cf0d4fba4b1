package com.melnebex.drivekit.core.networking

import com.android.volley.Request

/**
 * HTTP method of a network task. Saved tasks store the constant's name, so renaming one makes
 * the saved tasks unreadable.
 */
enum class Method {
    GET, POST, PUT, DELETE;

    /**
     * The matching [Request.Method] value that Volley sends.
     */
    fun volleyValue(): Int = when (this) {
        GET -> Request.Method.GET
        POST -> Request.Method.POST
        PUT -> Request.Method.PUT
        DELETE -> Request.Method.DELETE
    }
}
