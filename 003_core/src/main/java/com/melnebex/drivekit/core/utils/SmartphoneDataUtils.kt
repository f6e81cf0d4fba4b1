/*
 * Collects device, OS, locale and app version facts by reading Build constants, the system locale
 * configuration and the package manager of DriveKit.applicationContext. Nothing is cached, so each
 * call repeats its lookup. When a package lookup fails with NameNotFoundException, the app getters
 * return "" or -1 and the Play Services getters return null, so callers get a fallback value
 * instead of an exception.
 */
package com.melnebex.drivekit.core.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.ConfigurationCompat

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog

object SmartphoneDataUtils {

    private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"

    /**
     * Each read of this property runs a fresh package lookup. A missing Play Services package is
     * logged and gives null, which both Play Services getters pass on.
     */
    private val playServicesPackageInfo: PackageInfo?
        get() {
            try {
                return DriveKit.applicationContext.packageManager.getPackageInfo(PLAY_SERVICES_PACKAGE, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                DriveKitLog.e("DriveKit Core", "Unable to find Play Services package ${e.message} ${e.cause}")
            }
            return null
        }


    /**
     * Only the first character is uppercased, so "pixel 7" becomes "Pixel 7". Null or empty input
     * returns "".
     */
    private fun capitalize(string: String?): String {
        if (!string.isNullOrEmpty()) {
            val first = string[0]
            if (Character.isUpperCase(first)) {
                return string
            } else {
                val capitalized = first.uppercaseChar()
                return capitalized.toString() + string.substring(1)
            }
        }
        return ""
    }

    fun getRawPhoneLanguage(): String {
        // The tag keeps the region, for example "fr-FR", while getPhoneLanguage looks only at the
        // language code.
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.toLanguageTag()
    }

    fun getPhoneLanguage(): String {
        // Only the first locale in the user's list counts, and the region is ignored, so "pt-BR"
        // and "pt-PT" both give PORTUGUESE. Any language not listed gives OTHER.
        return when (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.language) {
            "fr" -> "FRENCH"
            "en" -> "ENGLISH"
            "nl" -> "DUTCH"
            "ar" -> "ARAB"
            "pt" -> "PORTUGUESE"
            "sv" -> "SWEDISH"
            "it" -> "ITALIAN"
            "da" -> "DANISH"
            "es" -> "SPANISH"
            else -> "OTHER"
        }
    }

    fun getSdkVersion() : String = "3.4.2"

    fun getAppVersionName() : String {
        try {
            val pInfo: PackageInfo =
                DriveKit.applicationContext.packageManager.getPackageInfoCompat(
                    DriveKit.applicationContext.packageName,
                    0
                )
            return pInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }

    // Returns -1 in case of exception
    fun getAppBuildNumber() : Int {
        try {
            val pInfo: PackageInfo =
                DriveKit.applicationContext.packageManager.getPackageInfoCompat(
                    DriveKit.applicationContext.packageName,
                    0
                )
            // The long version code carries versionCodeMajor in its upper 32 bits, and toInt keeps
            // only the lower 32.
            return PackageInfoCompat.getLongVersionCode(pInfo).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            return -1
        }
    }

    fun getPackageName() : String = DriveKit.applicationContext.packageName

    fun getOsType() = "Android"

    /**
     * This is the numeric API level, such as 34, not the release name.
     */
    fun getOsVersion() = VERSION.SDK_INT

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    fun getDeviceName(): String {
        val manufacturer = getManufacturer()
        val model = getModel()

        // The check is case-sensitive. Manufacturer "Google" with model "Google Pixel" gives
        // "Google Pixel", while "samsung" with "SM-G991B" gives "Samsung SM-G991B".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    fun getPlayServicesVersionName(): String? {
        val packageInfo = playServicesPackageInfo
        return packageInfo?.versionName
    }

    fun getPlayServicesVersionCode(): Long? {
        val packageInfo = playServicesPackageInfo

        // longVersionCode exists only from API 28. Older devices use the int versionCode widened
        // to Long.
        return if (VERSION.SDK_INT >= VERSION_CODES.P) {
            packageInfo?.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo?.versionCode?.toLong()
        }
    }
}
