package com.melnebex.drivekit.core.access

import com.melnebex.drivekit.core.ApiEndpoints
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.utils.DKListenerList

/**
 * Access rights manager for DriveKit.
 *
 * Manages user access permissions to different DriveKit features and modules.
 * Access rights are synchronized with the DriveKit server and cached locally.
 *
 * **Usage:**
 * ```kotlin
 * // Check if user has access to a feature
 * if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
 *     // Configure and enable trip sharing feature
 * }
 *
 * // Listen to access rights changes
 * DriveKitAccess.addAccessRightListener(object : AccessRightListener {
 *     override fun onAccessRightsUpdated() {
 *         // React to access rights changes
 *     }
 * })
 * ```
 *
 * @see AccessType
 * @see AccessRightListener
 */
object DriveKitAccess {

    /**
     * Sent as the "version" query parameter of the access request.
     */
    private const val ACCESS_VERSION = "3"
    private const val DRIVEKIT_ACCESS_RIGHTS = "drivekit-access-rights"
    internal const val VERSION = 3

    /**
     * Empty until initialize(); a missing cache or reset() fills it with every type.
     */
    private var authorizedAccess: MutableSet<AccessType> = mutableSetOf()

    private val accessRightsListeners = DKListenerList<AccessRightListener>()

    /**
     * Initialize access rights from cached preferences.
     *
     * Loads cached access rights or grants all access if none cached.
     */
    fun initialize() {
        authorizedAccess.clear()
        // A cached list, even an empty one, is used as is, and no server request is made.
        if (DriveKitSharedPreferencesUtils.contains(DRIVEKIT_ACCESS_RIGHTS))
            authorizedAccess.addAll(
                DriveKitSharedPreferencesUtils.getSerializableList<AccessType>(
                    key = DRIVEKIT_ACCESS_RIGHTS,
                    clazz = AccessRightsTypeToken().type
                ).toMutableList()
            )
        else {
            // With no cache, every type is granted until the server's answer replaces them.
            authorizedAccess.addAll(AccessType.values())
            updateAccessRights() // get the real access rights from the server
        }
    }

    /**
     * Fetch current access rights from the DriveKit server.
     *
     * This method queries the DriveKit API to get the user's access permissions.
     */
    fun updateAccessRights() {
        // Skipped when no user is connected; the current rights then stay unchanged.
        if (DriveKit.isUserConnected()) {
            NetworkingTaskManager.addRequest(
                Method.GET,
                ApiEndpoints.accessUrl,
                "drivekit-access",
                null,
                mutableMapOf("version" to ACCESS_VERSION),
                data = null,
                needAuth = true
            )
        }
    }

    /**
     * Check if current user has access to a specific DriveKit feature.
     *
     * @param accessType The feature to check access for (e.g., [AccessType.TRIP_SHARING])
     * @return `true` if user is connected and has this access right, `false` otherwise
     *
     * **Example:**
     * ```kotlin
     * if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
     *     // Show trip sharing UI
     * }
     * ```
     */
    fun hasAccess(accessType: AccessType): Boolean {
        // Connection is checked as well, so a disconnected user has no access even when the type
        // is in the set.
        return DriveKit.isUserConnected() && authorizedAccess.contains(accessType)
    }

    /**
     * Add a listener to receive notifications when access rights change.
     *
     * The listener will be called whenever access rights are updated.
     *
     * @param listener Callback to receive access rights updates
     *
     * @see AccessRightListener
     */
    fun addAccessRightListener(listener: AccessRightListener) {
        accessRightsListeners.add(listener)
    }

    /**
     * Remove a previously registered access rights listener.
     *
     * @param listener The listener to remove
     */
    fun removeAccessRightListener(listener: AccessRightListener) {
        accessRightsListeners.remove(listener)
    }

    internal fun updateAccessRights(accessRights: List<AccessType>) {
        // The set is replaced, not merged, and it is cached before listeners are notified.
        authorizedAccess.clear()
        authorizedAccess.addAll(accessRights)

        DriveKitSharedPreferencesUtils.setSerializableList(
            key = DRIVEKIT_ACCESS_RIGHTS, entity = accessRights
        )

        accessRightsListeners.forEach { it.onAccessRightsUpdated() }
    }

    internal fun reset() {
        // Restores the all-access default and drops every listener, so registrations don't survive
        // a reset.
        DriveKitSharedPreferencesUtils.remove(DRIVEKIT_ACCESS_RIGHTS, immediately = true)
        authorizedAccess.clear()
        authorizedAccess.addAll(AccessType.values())

        accessRightsListeners.clear()
    }
}
