/*
 * Wraps the app-private "DriveKitPreferences" store with typed getters and setters. Objects are
 * saved as Gson JSON strings and read back through a Class or a reflected Type; unreadable JSON
 * yields null, or an empty list, instead of throwing. The store is opened from
 * DriveKit.applicationContext when the object is first touched, so that context must be set before
 * any call. Most writes use apply, which queues the disk write; saveJSON and single-key remove can
 * commit synchronously, and the list remove always commits.
 */
package com.melnebex.drivekit.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type

object DriveKitSharedPreferencesUtils {

    private const val SHARED_PREFS_NAME = "DriveKitPreferences"

    private val sharedPreferences: SharedPreferences =
        DriveKit.applicationContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String? = sharedPreferences.getString(key,  null)

    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * A missing key gives an empty set, not null.
     */
    fun getStringSet(key: String): Set<String>? =
        sharedPreferences.getStringSet(key, emptySet())

    fun setStringSet(key: String, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int =
        sharedPreferences.getInt(key, defValue)

    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * A missing key reads as 0f, which cannot be told apart from a stored 0 without calling
     * contains.
     */
    fun getFloat(key: String): Float =
        sharedPreferences.getFloat(key, 0f)

    fun setFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun setSerializable(key: String, entity: Serializable) {
        val gson = Gson()
        sharedPreferences.edit().putString(key, gson.toJson(entity)).apply()
    }

    /**
     * Stores the entity as a Gson JSON string, like setSerializable. With immediately = true, the
     * write is committed before this returns.
     */
    fun saveJSON(key: String, entity: Serializable, immediately: Boolean = false) {
        val edit = sharedPreferences.edit().putString(key, Gson().toJson(entity))
        if (immediately) {
            edit.commit()
        } else {
            edit.apply()
        }
    }

    /**
     * Reified wrapper, so callers can write getSerializable<Foo>(key) without passing
     * Foo::class.java.
     */
    inline fun <reified T: Serializable> getSerializable(key: String): T? {
        return getSerializable(key, T::class.java)
    }

    fun <T: Serializable> getSerializable(key: String, clazz: Class<T>): T? {
        return sharedPreferences.getString(key, null)?.let {
            try {
                Gson().fromJson(it, clazz)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Takes a Type so that generic classes, such as one described by a Gson TypeToken, can be
     * read; the result is cast to T unchecked.
     */
    fun <T: Serializable> getSerializable(key: String, type: Type): T? {
        return sharedPreferences.getString(key, null)?.let {
            try {
                Gson().fromJson(it, type)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * gson comes first and has a default, so callers pass key and entity by name.
     */
    fun <T: Serializable> setSerializableList(gson: Gson = Gson(), key: String, entity: List<T>) {
        sharedPreferences.edit().putString(key, gson.toJson(entity)).apply()
    }

    fun <T: Serializable> getSerializableList(
        gson: Gson = Gson(),
        key: String,
        clazz: Type
    ): List<T> {
        // A missing key and unparsable JSON both yield an empty list, so callers cannot tell them
        // apart.
        return sharedPreferences.getString(key, null)?.let {
            try {
                gson.fromJson(it, clazz)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }

    fun getLong(key: String): Long = sharedPreferences.getLong(key, 0L)

    fun setLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun contains(key: String): Boolean = sharedPreferences.contains(key)

    fun remove(key: String, immediately: Boolean = false) {
        val edit = sharedPreferences.edit().remove(key)
        if (immediately) {
            edit.commit()
        } else {
            edit.apply()
        }
    }

    /**
     * An empty list skips creating an editor; otherwise all removals land in one synchronous
     * commit.
     */
    fun remove(keys: List<String>) {
        if (keys.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            keys.forEach { editor.remove(it) }
            editor.commit()
        }
    }
}
