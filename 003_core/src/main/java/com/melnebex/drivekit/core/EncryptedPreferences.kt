/*
 * Holds a shared encrypted SharedPreferences file and falls back to plain DriveKit preferences
 * when that file cannot be opened. The object's init runs once, on first access, and makes a
 * lasting decision. If the error flag is already stored, encryption is skipped. If creation fails,
 * the flag is set, the encrypted file is deleted and the SDK may be reset. Readers then branch on
 * whether preferences is null.
 */
package com.melnebex.drivekit.core

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type

object EncryptedPreferences {

    /**
     * Null means encryption is disabled and callers read plain preferences instead.
     */
    internal val preferences: SharedPreferences?

    init {
        preferences = if (DriveKitSharedPreferencesUtils.getBoolean("DriveKitEncryptedPreferencesError", false)) null else {
            try {
                createEncryptedPreferences()
            } catch (e: Exception) {
                // Something went wrong; disable future attempts by storing a flag in default preferences.
                DriveKitSharedPreferencesUtils.setBoolean("DriveKitEncryptedPreferencesError", true)

                // Delete existing preferences before falling back to normal preferences.
                try {
                    DriveKit.applicationContext.deleteSharedPreferences("DriveKitEncryptedPreferences")
                } catch (e: Exception) {
                    // no-op
                }

                // A reset runs only when the stored internal version is above zero and a user has
                // logged in. A fresh install with version 0 skips it.
                val internalVersion: Int = DriveKitSharedPreferencesUtils.getInt("drivekit-core-internal-version", 0)
                val hasLoggedIn: Boolean = DriveKitSharedPreferencesUtils.getBoolean("drivekit-has-logged-in", false)
                if (internalVersion > 0 && hasLoggedIn) {
                    DKResetHelper.resetOnMainThread()
                }

                null
            }
        }
    }

    fun getSerializableList(key: String): List<Serializable> {
        val type: Type = List::class.java
        when (preferences) {
            null -> {
                return DriveKitSharedPreferencesUtils.getSerializableList(key = key, clazz = type)
            }
            else -> {
                // A missing key and a string Gson cannot parse both yield an empty list rather
                // than an error.
                return preferences.getString(key, null)?.let { serialized ->
                    try {
                        Gson().fromJson<List<Serializable>>(serialized, type) as List<Serializable>
                    } catch (e: Exception) {
                        emptyList()
                    }
                } ?: emptyList()
            }
        }
    }

    fun deletePreferences(context: Context) {
        context.deleteSharedPreferences("DriveKitEncryptedPreferences")
    }

    /**
     * The master key uses AES-256 GCM. Preference names are encrypted deterministically with
     * AES-256 SIV, so lookups by key still work, and values are encrypted with AES-256 GCM.
     */
    private fun createEncryptedPreferences(): SharedPreferences {
        val masterKey = MasterKey.Builder(DriveKit.applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            DriveKit.applicationContext,
            "DriveKitEncryptedPreferences",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
