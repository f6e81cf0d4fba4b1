/*
 * Maps an integer car-connection state to ConnectedCarAutoStart updates: 0 clears the
 * connected-car data, 1 and 2 report the head-unit type, and anything else is only logged. Its
 * (Int?) -> Unit shape matches the lambda that FunctionObserver wraps.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarType

internal object CarConnectionHandler : Function1<Int?, Unit> {
    override fun invoke(param: Int?) {
        when (param) {
            0 -> {
                // Disconnected
                if (ConnectedCarAutoStart.connectedCarData != null) {
                    ConnectedCarAutoStart.connectedCarData = null
                    DriveKitLog.i("DriveKit Trip Analysis", "Disconnected from a head unit")
                }
            }
            1 -> {
                // Connected to AAOS
                DriveKitLog.i("DriveKit Trip Analysis", "Connected to Android Automotive OS")
                ConnectedCarAutoStart.onConnectedCarTypeChanged(ConnectedCarType.AUTOMOTIVE_OS)
            }
            2 -> {
                // Connected to Android auto
                DriveKitLog.i("DriveKit Trip Analysis", "Connected to Android Auto")
                ConnectedCarAutoStart.onConnectedCarTypeChanged(ConnectedCarType.ANDROID_AUTO)
            }
            else -> DriveKitLog.i("DriveKit Trip Analysis", "Unknown car connection type")
        }
    }
}
