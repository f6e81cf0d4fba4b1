/*
 * Reads typed Parcelable and Serializable extras from an Intent. It uses the class-taking getters
 * on Android 13 (TIRAMISU) and later, and the older deprecated getters below that.
 */
package com.melnebex.drivekit.core.extension

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

fun <T> Intent.getParcelableExtraCompat(name: String?, objectClass: Class<T>): T? {
    // Below TIRAMISU the cast to T is unchecked, so the value is not tested against objectClass
    // here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(name, objectClass)
    else @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelableExtra<Parcelable>(name) as T?)
}

/**
 * Returns null when no extra has that name, on every API level.
 */
fun <T: Serializable?> Intent.getSerializableExtraCompat(name: String?, objectClass: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra(name, objectClass)
    else @Suppress("DEPRECATION", "UNCHECKED_CAST") (getSerializableExtra(name) as T?)
}
