package com.melnebex.drivekit.motionutils

import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.melnebex.drivekit.core.DriveKit

/**
 * Builds the Play services activity recognition client that DKMotionManager creates lazily.
 */
internal object ActivityRecognitionClientFactory {
    val clientInitializer: () -> ActivityRecognitionClient = {
        ActivityRecognition.getClient(DriveKit.applicationContext)
    }
}
