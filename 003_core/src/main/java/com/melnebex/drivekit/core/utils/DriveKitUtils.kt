/*
 * Public entry point for registering and unregistering listeners for GPS state, Bluetooth state,
 * boot and shutdown. Each method only forwards the listener to a static collection held on the
 * matching receiver class. Each add has a remove that works on the same collection.
 */
package com.melnebex.drivekit.core.utils

import com.melnebex.drivekit.core.receiver.BluetoothSensorReceiver
import com.melnebex.drivekit.core.receiver.BluetoothStateChangeListener
import com.melnebex.drivekit.core.receiver.BootListener
import com.melnebex.drivekit.core.receiver.BootReceiver
import com.melnebex.drivekit.core.receiver.GpsSensorReceiver
import com.melnebex.drivekit.core.receiver.GpsStateChangeListener
import com.melnebex.drivekit.core.receiver.ShutdownListener
import com.melnebex.drivekit.core.receiver.ShutdownReceiver

object DriveKitUtils {
    fun addGpsStateChangeListener(listener: GpsStateChangeListener) {
        GpsSensorReceiver.gpsStateListeners.add(listener)
    }

    /**
     * To unregister, pass the same object given to addGpsStateChangeListener, because the call
     * forwards that object to the collection's remove.
     */
    fun removeGpsStateChangeListener(listener: GpsStateChangeListener) {
        GpsSensorReceiver.gpsStateListeners.remove(listener)
    }

    fun addBluetoothStateChangeListener(listener: BluetoothStateChangeListener) {
        BluetoothSensorReceiver.bluetoothStateListeners.add(listener)
    }

    fun removeBluetoothStateChangeListener(listener: BluetoothStateChangeListener) {
        BluetoothSensorReceiver.bluetoothStateListeners.remove(listener)
    }

    fun addBootListener(listener: BootListener) {
        BootReceiver.bootListeners.add(listener)
    }

    fun removeBootListener(listener: BootListener) {
        BootReceiver.bootListeners.remove(listener)
    }

    /**
     * Shutdown listeners go into ShutdownReceiver.shutdownListeners, the collection that
     * removeShutdownListener later removes from.
     */
    fun addShutdownListener(listener: ShutdownListener) {
        ShutdownReceiver.shutdownListeners.add(listener)
    }

    fun removeShutdownListener(listener: ShutdownListener) {
        ShutdownReceiver.shutdownListeners.remove(listener)
    }
}
