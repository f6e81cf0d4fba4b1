/*
 * Keeps two listener registries, sampling and transition, and starts or stops their updates as
 * listeners are added and removed. Each call moves to the Default dispatcher, edits that
 * registry's listener collection under the registry's mutex, and records a flag. Once the lock is
 * released, the flag decides between starting updates (first listener or changed interval) and
 * stopping them (collection empty). Start and stop receive a callback that builds a registration
 * or unregistration logger from its argument.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig
import com.google.android.gms.location.ActivityRecognitionClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

object DKMotionManager {

    internal const val TAG = "Motion Utils"
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its other
     * children.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Built on first access from the factory's initializer, and the default lazy mode synchronizes
     * that first access across threads.
     */
    internal val client: ActivityRecognitionClient by lazy(ActivityRecognitionClientFactory.clientInitializer)

    /**
     * Runs once, when the object is first touched, so any member access first passes DriveKit's
     * initialization check.
     */
    init {
        DriveKit.checkInitialization()
    }

    val samplingLastUpdate: Long
        get() = DriveKitSharedPreferencesUtils.getLong("drivekit-activityrecognition-sampling-last-update")

    val transitionLastUpdate: Long
        get() = DriveKitSharedPreferencesUtils.getLong("drivekit-activityrecognition-transition-last-update")

    /**
     * Registers a sampling listener.
     */
    suspend fun registerSamplingListener(config: DKSamplingListenerConfig) {
        withContext(Dispatchers.Default) {
            val manager = SamplingListenerManager
            
            val startRequest: Boolean
            val intervalChanged: Boolean

            manager.mutex.withLock {
                // This is read before the removal below, so re-registering the only existing
                // identifier does not count as a first listener: with [A] registered, registering
                // A again gives false.
                val isFirstListener = manager.listeners.isEmpty()
                
                // Remove existing listener with the same identifier
                manager.listeners.removeIf { 
                    manager.getListenerIdentifier(it) == manager.getListenerIdentifier(config) 
                }
                
                // add runs before && is checked, so the config is stored even when it is not the
                // first listener; only an empty starting collection makes startRequest true.
                startRequest = manager.listeners.add(config) && isFirstListener
                // When a registration is not the first, a change reported here is the only thing
                // that restarts updates.
                intervalChanged = manager.isIntervalChanged(manager.listeners)
            }

            if (startRequest || intervalChanged) {
                manager.startSamplingUpdates {
                    SamplingRegistrationLogger(it)
                }
            }
        }
    }

    /**
     * Unregisters a sampling listener.
     */
    suspend fun unregisterSamplingListener(identifier: String) {
        withContext(Dispatchers.Default) {
            val manager = SamplingListenerManager

            val allRemoved: Boolean

            manager.mutex.withLock {
                manager.listeners.removeIf { manager.getListenerIdentifier(it) == identifier }
                // This is also true when nothing matched and the collection was already empty, so
                // stop is requested again in that case.
                allRemoved = manager.listeners.isEmpty()
            }

            if (allRemoved) {
                manager.stopSamplingUpdates {
                    SamplingUnregistrationLogger(it)
                }
            }
        }
    }

    /**
     * Registers a transition listener.
     * 
     */
    suspend fun registerTransitionListener(config: DKTransitionListenerConfig) {
        withContext(Dispatchers.Default) {
            val manager = TransitionUpdatesRegistrar

            val startRequest: Boolean
            val intervalChanged: Boolean

            // This follows the same flow as sampling registration, applied to the transition
            // registrar with its own mutex and collection.
            manager.mutex.withLock {
                val isFirstListener = manager.listeners.isEmpty()
                
                manager.listeners.removeIf { 
                    manager.getListenerIdentifier(it) == manager.getListenerIdentifier(config) 
                }
                
                startRequest = manager.listeners.add(config) && isFirstListener
                intervalChanged = manager.isIntervalChanged(manager.listeners)
            }

            if (startRequest || intervalChanged) {
                manager.startSamplingUpdates { 
                    TransitionRegistrationLogger(it)
                }
            }
        }
    }

    /**
     * Unregisters a transition listener.
     */
    suspend fun unregisterTransitionListener(identifier: String) {
        withContext(Dispatchers.Default) {
            val manager = TransitionUpdatesRegistrar

            val allRemoved: Boolean

            manager.mutex.withLock {
                manager.listeners.removeIf { manager.getListenerIdentifier(it) == identifier }
                allRemoved = manager.listeners.isEmpty()
            }

            if (allRemoved) {
                manager.stopSamplingUpdates { 
                    TransitionUnregistrationLogger(it)
                }
            }
        }
    }
}
