/*
 * Sensor sink that subscribes only to the quaternion sensor. Each reading is converted to Euler
 * angles, and each angle goes through radiansToDecidegrees before being written to TripRecorder's
 * static x, y and z. The latest orientation is therefore shared state, overwritten on every
 * quaternion event.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder;

import com.melnebex.drivekit.core.sensor.SensorType;
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData;
import com.melnebex.drivekit.tripanalysis.service.sensor.SensorDataSink;
import com.melnebex.drivekit.tripanalysis.utils.QuaternionConverter;
import com.melnebex.drivekit.tripanalysis.utils.TripMathUtils;

import java.util.Set;

import kotlin.Triple;
import kotlin.collections.SetsKt;

public final class QuaternionSensorListener implements SensorDataSink {

    @Override
    public final Set getSensors() {
        return SetsKt.setOf(SensorType.QUATERNION);
    }

    @Override
    public final int getSensorCount() {
        // Matches the single sensor type returned by getSensors.
        return 1;
    }

    @Override
    public final void onSensorData(SensorEventData acc,
                                   SensorEventData gyro,
                                   SensorEventData mag,
                                   SensorEventData quaternion,
                                   Integer accuracy, long timestamp) {
        // Only the quaternion argument is used; acc, gyro, mag, accuracy and timestamp are
        // ignored. A null quaternion leaves the previous angles in place.
        if (quaternion != null) {
            // The components are passed in x, y, z, w order. The Triple's elements come back as
            // Number and are narrowed to float before conversion.
            Triple eulerAngles = QuaternionConverter.quaternionToEulerAngles(
                    quaternion.getX(),
                    quaternion.getY(),
                    quaternion.getZ(),
                    quaternion.getW()
            );
            TripRecorder.x = TripMathUtils.radiansToDecidegrees(
                    ((Number) eulerAngles.getFirst()).floatValue()
            );
            TripRecorder.y = TripMathUtils.radiansToDecidegrees(
                    ((Number) eulerAngles.getSecond()).floatValue()
            );
            TripRecorder.z = TripMathUtils.radiansToDecidegrees(
                    ((Number) eulerAngles.getThird()).floatValue()
            );
        }
    }
}
