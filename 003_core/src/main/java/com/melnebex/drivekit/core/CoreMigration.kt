/*
 * Brings the core module's stored data up to storage version 8 by running each migration step
 * whose threshold is above the stored version. migrateStoredObjects describes classes by
 * reflection through describeClass or describeClassName, which hand a ClassFieldCollector to
 * buildTypeDescriptor. registerOrRemove then maps each preference key to its description. The
 * stored JSON under each key is checked with JsonFieldValidator, and keys whose data fail the
 * check, or whose class can't be described, are deleted. migrateEncryptedPreferences copies string
 * entries from the encrypted preferences into the plain ones and then deletes the encrypted store.
 * When a step fails, a reset runs on the main thread if an internal version above 0 was stored and
 * the user had logged in.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.diagnosis.EventType
import com.melnebex.drivekit.core.scoreslevels.DKScore
import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.databaseutils.entity.Synthesis
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

internal object CoreMigration {

    /**
     * Steps are cumulative and run in ascending order. A stored version of 1 runs the version 2,
     * 3, 4 and 6 steps, version 5 runs only the version 6 step, and versions 6 to 8 run none.
     */
    fun migrate(coreVersion: Int) {
        // Only version 8 skips the log line. A version above 8 is also logged as a migration to 8
        // but runs no step.
        if (coreVersion != 8)
            DriveKitLog.i("DriveKit Core", "Migrate module from version $coreVersion to 8")

        if (coreVersion < 2) {
            removePermissionsCheckerVersion1()
        }
        if (coreVersion < 3) {
            // The result of the version 3 pass is ignored, so a failure here doesn't trigger a
            // reset.
            migrateStoredObjects(3)
        }
        if (coreVersion < 4) {
            // The original version is passed through, and version 0 does nothing in that step
            // because it needs a version of at least 1.
            migrateEncryptedPreferences(coreVersion)
        }
        if (coreVersion < 6) {
            // A failed version 6 pass leads to a reset only when both stored conditions hold.
            // Otherwise the partly checked data stay as they are.
            if (!migrateStoredObjects(6)) {
                val internalVersion = DriveKitSharedPreferencesUtils.getInt("drivekit-core-internal-version", 0)
                val isLoggedIn = DriveKitSharedPreferencesUtils.getBoolean("drivekit-has-logged-in", false)
                if (internalVersion > 0 && isLoggedIn) {
                    DKResetHelper.resetOnMainThread()
                }
            }
        }
    }

    private fun removePermissionsCheckerVersion1() {
        // The keys are removed from the plain shared preferences only.
        DriveKitSharedPreferencesUtils.remove(listOf(
            "PermissionsChecker_LOCATION",
            "PermissionsChecker_ACTIVITY",
            "PermissionsChecker_NOTIFICATION",
            "PermissionsChecker_AUTO_RESET",
            "PermissionsChecker_NEARBY"
        ))
    }

    /**
     * Returns false when a key's data can't be removed, when network tasks can't be loaded, or
     * when the pass throws elsewhere. It returns true otherwise, including after invalid data were
     * removed. The version only decides whether encrypted preferences are read (below 4) and
     * appears in the failure log.
     */
    fun migrateStoredObjects(version: Int): Boolean {
        // Before version 4, flagged types are read from the encrypted preferences
        val useEncryptedPreferences = version < 4
        try {
            val gson = Gson()
            val validator = JsonFieldValidator(gson)
            // Event and DKScore are described with asserted set from useEncryptedPreferences,
            // which becomes the collector's includeAll.
            val eventType = describeClass(Event::class.java, useEncryptedPreferences)
            // Classes of other modules are looked up by name. If one can't be loaded,
            // describeClassName returns null and registerOrRemove deletes that key's data. The
            // "name" field of the Bluetooth class is passed as excluded.
            val btType = describeClassName("com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothData", listOf("name"))
            val beaconType = describeClassName("com.melnebex.beaconutils.BeaconData")
            // Types stored as lists
            val allowedTypes = mutableMapOf<String, ServiceRegistration>()
            // When the description is null, the data are removed from the encrypted store in a
            // pass below version 4, and from the plain one otherwise.
            registerOrRemove(eventType, "sdkDiagDetectedEvents", allowedTypes, useEncryptedPreferences)
            val scoreType = describeClass(DKScore::class.java, useEncryptedPreferences)
            registerOrRemove(scoreType, "drivekit-scores-levels", allowedTypes, useEncryptedPreferences)
            // Without a DKScore description, the plain key and its last-update key are removed as
            // well, and the in-memory score levels fall back to the defaults.
            if (scoreType == null) {
                DriveKitSharedPreferencesUtils.remove(listOf("drivekit-scores-levels", "drivekit-scores-levels-last-update"))
                ScoreLevelsManager.scoreLevels = ScoreLevelsManager.defaultScoreLevels()
            }
            // Access rights, Bluetooth and beacon data are only ever looked up and removed in the
            // plain preferences.
            registerOrRemove(describeClass(AccessType::class.java), "drivekit-access-rights", allowedTypes, false)
            registerOrRemove(btType, "drivekit-vehicles-bluetooth-devices", allowedTypes, false)
            registerOrRemove(btType, "drivekit-bluetooth-devices", allowedTypes, false)
            registerOrRemove(beaconType, "drivekit-vehicles-beacons", allowedTypes, false)
            registerOrRemove(beaconType, "drivekit-beacons", allowedTypes, false)
            for ((prefKey, type) in allowedTypes) {
                try {
                    // Data are read from the encrypted preferences only when the pass is below
                    // version 4 and the type is enabled. Otherwise the plain value is deserialized
                    // as a generic List.
                    val array: List<*> =
                        if (useEncryptedPreferences && type.enabled) {
                            EncryptedPreferences.getSerializableList(prefKey)
                        } else {
                            DriveKitSharedPreferencesUtils.getSerializableList<java.io.Serializable>(key = prefKey, clazz = List::class.java)
                        }
                    var isValid = true
                    for (jsonObject in array) {
                        val jsonString =
                            if (jsonObject is LinkedTreeMap<*, *>) {
                                // Gson object maps are rebuilt into a string for the validator,
                                // with collection values left unquoted. For example, name "A" and
                                // tags ["x", "y"] give {"name"="A","tags"=[x, y]}.
                                jsonObject.entries.map { "\"${it.key}\"=${if (it.value is Collection<*>) "${it.value}" else "\"${it.value}\""}" }.joinToString(",", "{", "}")
                            } else {
                                "$jsonObject"
                            }
                        // The first element that fails the check marks the whole key invalid, and
                        // the remaining elements are not checked.
                        if (!validator.hasAllFields(jsonString, type)) {
                            DriveKitLog.e("DriveKit Core", "One error found with saved objects of class \"${type.clazz.simpleName}\"")
                            isValid = false
                            break
                        }
                    }
                    // A valid key skips removal. An empty list counts as valid because the loop
                    // never runs.
                    if (isValid) {
                        continue
                    }
                } catch (e: Exception) {
                    // A read or validation error doesn't end the pass. Control falls through to
                    // removing this key.
                    DriveKitLog.e("DriveKit Core", "Unable to manage class: ${type.clazz}\n$e")
                }
                // Remove invalid data
                try {
                    DriveKitLog.e("DriveKit Core", "Will remove data associated to key: $prefKey")
                    if (useEncryptedPreferences && type.enabled) {
                        EncryptedPreferences.preferences?.edit()?.remove(prefKey)?.commit()
                    } else {
                        DriveKitSharedPreferencesUtils.remove(prefKey, true)
                    }
                } catch (eRemove: Exception) {
                    DriveKitLog.e("DriveKit Core", "Unable to remove data associated to key: $prefKey\n$eRemove")
                    // A failed removal ends the pass with false, so later keys, network tasks and
                    // single objects go unchecked.
                    return false
                }
            }

            try {
                // This runs between the list checks and the single-object checks. An error here
                // returns false before any single object is examined.
                loadValidNetworkTasks()
            } catch (e: Exception) {
                DriveKitLog.e("DriveKit Core", "Unable to manage network tasks\n$e")
                return false
            }

            // Types stored as single objects
            val timelineType = describeClass(DKRawTimeline::class.java)
            val storedTypes = mutableMapOf<String, ServiceRegistration>()
            for (event in EventType.values()) {
                // Each event type's key is registered with the Event description. If Event
                // couldn't be described, every one of these keys is removed.
                registerOrRemove(eventType, event.getKey(), storedTypes, useEncryptedPreferences)
            }
            registerOrRemove(timelineType, "drivekit-week-timeline-pref", storedTypes, false)
            registerOrRemove(timelineType, "drivekit-month-timeline-pref", storedTypes, false)
            registerOrRemove(timelineType, "drivekit-year-timeline-pref", storedTypes, false)
            registerOrRemove(describeClass(Synthesis::class.java), "drivekit-synthesis-pref", storedTypes, false)
            registerOrRemove(
                describeClassName("com.melnebex.drivekit.driverdata.community.statistics.DKCommunityStatistics"),
                "drivekit-community-statistics-pref", storedTypes, false
            )
            // The driver profile is described with asserted set only in a pass below version 4.
            registerOrRemove(
                describeClassName("com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfile", asserted = useEncryptedPreferences),
                "drivekit-driver-profile-pref", storedTypes, false
            )
            registerOrRemove(
                describeClassName("com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours"),
                "drivekit-working-hours", storedTypes, false
            )
            // The listed field names are handed to the collector as excludedFields. The same holds
            // for the vehicle fields below.
            registerOrRemove(
                describeClassName(
                    "com.melnebex.drivekit.tripanalysis.entity.PostGeneric",
                    listOf("metaData", "phoneCalls", "logbook")
                ),
                "drivekit-temporary-trip", storedTypes, false
            )
            registerOrRemove(
                describeClassName("com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashFeedbackConfig"),
                "drivekit-crash-detection-user-feedback-config", storedTypes, false
            )
            registerOrRemove(
                describeClassName(
                    "com.melnebex.drivekit.tripanalysis.entity.TripVehicle",
                    listOf(
                        "dqIndex", "sra", "frontTyreSize", "frontTireSize", "rearTyreSize", "rearTireSize",
                        "length", "width", "height", "engineCylinderNb", "driveWheels"
                    )
                ),
                "drivekit-vehicle", storedTypes, false
            )
            registerOrRemove(
                describeClassName("com.melnebex.drivekit.driverachievement.badge.model.DKBadgeStatisticsData"),
                "drivekit-badges-statistics", storedTypes, false
            )
            for ((prefKey, type) in storedTypes) {
                try {
                    val jsonString =
                        if (useEncryptedPreferences && type.enabled) {
                            // If the encrypted preferences are absent or hold no value for the
                            // key, the plain string is read instead.
                            EncryptedPreferences.preferences?.getString(prefKey, null)
                                ?: DriveKitSharedPreferencesUtils.getString(prefKey)
                        } else {
                            DriveKitSharedPreferencesUtils.getString(prefKey)
                        }
                    // A key with no stored string is left alone. Only a stored string that fails
                    // the check goes on to removal.
                    if (jsonString == null || validator.hasAllFields(jsonString, type)) {
                        continue
                    }
                    DriveKitLog.e("DriveKit Core", "Error found with saved object of class \"${type.clazz.simpleName}\"")
                } catch (e: Exception) {
                    DriveKitLog.e("DriveKit Core", "Unable to manage class: ${type.clazz}\n$e")
                }
                // Remove invalid data
                try {
                    DriveKitLog.e("DriveKit Core", "Will remove data associated to key: $prefKey")
                    if (useEncryptedPreferences && type.enabled) {
                        EncryptedPreferences.preferences?.edit()?.remove(prefKey)?.commit()
                    } else {
                        DriveKitSharedPreferencesUtils.remove(prefKey, true)
                    }
                } catch (eRemove: Exception) {
                    DriveKitLog.e("DriveKit Core", "Unable to remove data associated to key: $prefKey\n$eRemove")
                    // As in the list loop, a failed removal stops the pass with false.
                    return false
                }
            }
        } catch (e: Exception) {
            // Any other error, such as reading an enum or calling the validator's constructor,
            // fails the whole pass.
            DriveKitLog.e("DriveKit Core", "Unable to migrate from version < $version\n$e")
            return false
        }
        return true
    }

    /**
     * Returns null when the class can't be loaded or described, and logs the failure. A null
     * exclusion list leaves the collector's excludedFields as they are.
     */
    fun describeClassName(className: String, excluded: List<String>? = null, asserted: Boolean = false): ServiceRegistration? {
        return try {
            buildTypeDescriptor(
                className,
                ClassFieldCollector(Class.forName(className)),
                excluded,
                asserted
            )
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Core", "Unable to reflect type with className: \"$className\"\n$e")
            null
        }
    }

    /**
     * Uses a class that is already loaded, with no exclusions.
     */
    fun describeClass(clazz: Class<*>, asserted: Boolean = false): ServiceRegistration? {
        return try {
            buildTypeDescriptor(
                clazz.name,
                ClassFieldCollector(clazz),
                null,
                asserted
            )
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Core", "Unable to reflect type: \"${clazz.name}\"\n$e")
            null
        }
    }

    /**
     * Each caller builds a new collector, so settings made here don't carry over between
     * descriptions. includeAll is always overwritten with asserted, while excludedFields is set
     * only when a list is given. The result of buildFieldSet is returned, or null if it throws.
     */
    fun buildTypeDescriptor(className: String, classFieldCollector: ClassFieldCollector, excluded: List<String>?, asserted: Boolean): ServiceRegistration? {
        return try {
            if (excluded != null) {
                classFieldCollector.excludedFields = excluded
            }
            classFieldCollector.includeAll = asserted
            classFieldCollector.buildFieldSet()
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Core", "An error occurred while building \"$className\"\n$e")
            null
        }
    }

    // Adds the type for the key, or removes the stored data when the type could not be described
    fun registerOrRemove(type: ServiceRegistration?, key: String, types: MutableMap<String, ServiceRegistration>, encrypted: Boolean) {
        if (type != null) {
            // Registering a key again replaces its earlier description.
            types[key] = type
            return
        }
        // If the encrypted preferences are absent, the safe calls make the encrypted removal do
        // nothing. A removal error is only logged, so the caller carries on.
        try {
            DriveKitLog.e("DriveKit Core", "Will remove data associated to key: $key")
            if (!encrypted) {
                DriveKitSharedPreferencesUtils.remove(key, true)
                return
            }
            EncryptedPreferences.preferences?.edit()?.remove(key)?.commit()
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Core", "Unable to remove data associated to key: $key")
        }
    }

    fun migrateEncryptedPreferences(coreVersion: Int) {
        if (coreVersion >= 1) {
            // When the error flag is set, nothing is copied, deleted or cleared, so the flag stays
            // set.
            if (!DriveKitSharedPreferencesUtils.getBoolean("DriveKitEncryptedPreferencesError", false)) {
                // Copy string values from the encrypted preferences
                try {
                    EncryptedPreferences.preferences?.all?.let {
                        for (entry in it.entries) {
                            val key = entry.key
                            val value = entry.value
                            // Null values are skipped. Values that aren't strings are logged and
                            // not copied.
                            if (value != null) {
                                if (value is String) {
                                    DriveKitSharedPreferencesUtils.setString(key, value)
                                } else {
                                    DriveKitLog.e(
                                        "DriveKit Core",
                                        "Unable to migrate key \"$key\" from EncryptedSharedPreferences. " +
                                            "Unexpected class: \"${value.javaClass}\" found."
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Keys copied before the error stay in the plain preferences. The reset
                    // follows the same conditions as a failed version 6 pass.
                    DriveKitLog.e("DriveKit Core", "An error occurred while migrating EncryptedSharedPreferences:\n$e")
                    val internalVersion = DriveKitSharedPreferencesUtils.getInt("drivekit-core-internal-version", 0)
                    val isLoggedIn = DriveKitSharedPreferencesUtils.getBoolean("drivekit-has-logged-in", false)
                    if (internalVersion > 0 && isLoggedIn) {
                        DKResetHelper.resetOnMainThread()
                    }
                }
                try {
                    // The encrypted store is deleted even after a failed copy, and a deletion
                    // error is only logged.
                    EncryptedPreferences.deletePreferences(DriveKit.applicationContext)
                } catch (e: Exception) {
                    DriveKitLog.e("DriveKit Core", "An error occurred while deleting existing EncryptedSharedPreferences:\n$e")
                }
                // The flag is cleared once the copy and the deletion have been attempted, whatever
                // their outcome.
                DriveKitSharedPreferencesUtils.remove("DriveKitEncryptedPreferencesError", true)
            }
        }
    }

}
