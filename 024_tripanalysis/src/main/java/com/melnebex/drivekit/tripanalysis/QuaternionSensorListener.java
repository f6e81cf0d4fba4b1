/*
 * Listens to the quaternion sensor only. Each orientation sample is turned into pitch, yaw and
 * roll, which are stored on TripRecorderController as short degree values.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.sensor.SensorType;
import com.melnebex.drivekit.tripanalysis.entity.SensorEventData;

import java.util.Set;

import kotlin.Triple;
import kotlin.collections.SetsKt;

public final class QuaternionSensorListener implements SensorEventHandler {
    @Override
    public final Set getSensorKeys() {
        return SetsKt.setOf(SensorType.QUATERNION);
    }

    @Override
    public final int getSampleRate() {
        return 1;
    }

    @Override
    public final void onSensorEvent(SensorEventData firstEvent, SensorEventData secondEvent, SensorEventData thirdEvent, SensorEventData quaternionEvent, Integer index, long time) {
        // The first three event slots, the index and the time are ignored. A null quaternion event
        // leaves the previously stored angles in place.
        if (quaternionEvent != null) {
            // The Euler triple is read as first for pitch, second for yaw and third for roll, and
            // each float is converted through toShortDegrees.
            Triple quaternionToEuler = QuaternionConverter.quaternionToEuler(quaternionEvent.getX(), quaternionEvent.getY(), quaternionEvent.getZ(), quaternionEvent.getW());
            TripRecorderController.INSTANCE.setPitch(SensorStatisticsKt.toShortDegrees(((Number) quaternionToEuler.getFirst()).floatValue()));
            TripRecorderController.INSTANCE.setYaw(SensorStatisticsKt.toShortDegrees(((Number) quaternionToEuler.getSecond()).floatValue()));
            TripRecorderController.INSTANCE.setRoll(SensorStatisticsKt.toShortDegrees(((Number) quaternionToEuler.getThird()).floatValue()));
        }
    }
}
