/*
 * Defines one callback method that receives a DetectionModeStatus value.
 */
package com.melnebex.drivekit.vehicle;

import com.melnebex.drivekit.vehicle.manager.DetectionModeStatus;

public interface DetectionModeListener {
    void onDetectionModeStatus(DetectionModeStatus detectionModeStatus);
}
