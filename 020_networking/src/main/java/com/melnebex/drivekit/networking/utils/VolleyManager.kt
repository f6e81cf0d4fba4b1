package com.melnebex.drivekit.networking.utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * Holds the one Volley request queue of the process; every request of the SDK goes through it.
 */
class VolleyManager private constructor(context: Context) {

    private val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: VolleyManager? = null

        @JvmStatic
        fun getInstance(context: Context): VolleyManager =
            instance ?: synchronized(this) {
                instance ?: VolleyManager(context).also { instance = it }
            }
    }
}
