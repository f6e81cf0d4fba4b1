/*
 * Builds a device id from the "dk_device" preferences: a suite of OS type, manufacturer, model and
 * OS version, then a creation timestamp, all joined by "/". Both parts are saved on first use and
 * reused afterwards, so the id stays stable until checkSuiteName finds that the device info
 * differs from the stored suite. It then keeps the old id as the previous id, stores the new suite
 * and marks sensors reliable again.
 */
package com.melnebex.drivekit.core

import android.content.Context
import com.melnebex.drivekit.core.utils.SmartphoneDataUtils

object DKDeviceIdManager {

    private val sharedPrefs =
        DriveKit.applicationContext.getSharedPreferences("dk_device", Context.MODE_PRIVATE)

    private const val SEPARATOR = "/"

    private fun buildDeviceId(): String {
        var suiteName = getLocalSuiteName()
        if (suiteName == null) {
            suiteName = buildSuiteName()
            saveSuiteName(suiteName)
        }
        val creationDate = buildCreationDate()
        return "$suiteName$SEPARATOR$creationDate"
    }

    private fun getLocalSuiteName(): String? {
        return sharedPrefs.getString("suite_name", null)
    }

    private fun saveSuiteName(suiteName: String) {
        sharedPrefs.edit().putString("suite_name", suiteName).apply()
    }

    private fun buildSuiteName(): String {
        val os = SmartphoneDataUtils.getOsType()
        val manufacturer = SmartphoneDataUtils.getManufacturer()
        val model = SmartphoneDataUtils.getModel()
        val osVersion = SmartphoneDataUtils.getOsVersion()
        return "$os$SEPARATOR$manufacturer$SEPARATOR$model$SEPARATOR$osVersion"
    }

    private fun buildCreationDate(): Long {
        // 0 stands for no stored date; the first call saves the current time, so the suffix never
        // changes later, even after a suite change.
        val storedCreationDate = sharedPrefs.getLong("creation_date", 0)
        return if (storedCreationDate == 0L) {
            System.currentTimeMillis().apply {
                sharedPrefs.edit().putLong("creation_date", this).apply()
            }
        } else {
            storedCreationDate
        }
    }

    fun getSensorsReliable(): Boolean {
        // Defaults to true until an access reply or a suite change stores a value.
        return sharedPrefs.getBoolean("sensors_reliable", true)
    }

    fun getDeviceId(): String {
        return buildDeviceId()
    }

    fun getPreviousDeviceId(): String? {
        return sharedPrefs.getString("previous_device_id", null)
    }

    internal fun setSensorsReliable(value: Boolean) {
        sharedPrefs.edit().putBoolean("sensors_reliable", value).apply()
    }

    internal fun setDeviceId(value: String) {
        saveSuiteName(value)
    }

    internal fun setPreviousDeviceId(value: String?) {
        sharedPrefs.edit().putString("previous_device_id", value).apply()
    }

    internal fun checkBrokenDeviceIds(ids: List<String>) {
        setSensorsReliable(!ids.contains(DKDeviceIdManager.getDeviceId()))
    }

    internal fun checkSuiteName() {
        val currentSuiteName = buildSuiteName()
        val storedSuiteName = getLocalSuiteName()

        if (currentSuiteName != storedSuiteName) {
            // With no stored suite yet there is no old id to record; getDeviceId saves the suite
            // on its first use.
            if (!storedSuiteName.isNullOrBlank()) {
                DriveKitLog.i("DriveKit Core", "Device info has been changed from ($storedSuiteName) to ($currentSuiteName)")
                // Must run before setDeviceId, while getDeviceId still builds the id from the old
                // suite.
                setPreviousDeviceId(this.getDeviceId())
                setDeviceId(currentSuiteName)
                setSensorsReliable(true)
            }
        }
    }
}
