/*
 * Records whether GPS and Bluetooth are activated as two sensor diagnosis events, each read
 * through DiagnosisHelper.isActivated with the application context. It then starts
 * DiagnosisSyncCheck.check on the IO dispatcher in DriveKit's coroutine scope.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.utils.ConnectivityType
import com.melnebex.drivekit.core.utils.DiagnosisHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ConnectivityCheckTask {

    suspend fun run() {
        // Send Event for GPS
        SdkDiagnosisManager.addEvent(
            DiagnosisEventUtils.createSensorEvent(
                ConnectivityType.GPS,
                isEnabled = DiagnosisHelper.isActivated(DriveKit.applicationContext, ConnectivityType.GPS)
            ), true
        )

        // Send Event for Bluetooth
        SdkDiagnosisManager.addEvent(
            DiagnosisEventUtils.createSensorEvent(
                ConnectivityType.BLUETOOTH,
                isEnabled = DiagnosisHelper.isActivated(DriveKit.applicationContext, ConnectivityType.BLUETOOTH)
            ), true
        )

        // The check is launched and not awaited, so run returns once both events are added,
        // without waiting for the check to finish.
        DriveKit.coroutineScope.launch(Dispatchers.IO) {
            DiagnosisSyncCheck.check()
        }
    }
}
