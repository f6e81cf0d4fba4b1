package com.melnebex.drivekit.tripanalysis.service.sensor;

import java.util.TimerTask;

public final class SensorPollTask extends TimerTask {

    public final SensorSampler collector;
    
    public SensorPollTask(SensorSampler collector) {
        this.collector = collector;
    }

    /**
     * Runs on the Timer's thread. It passes on whatever values the registry last stored, stamped
     * with wall-clock milliseconds.
     */
    @Override
    public final void run() {
        SensorDataSink sink = collector.getListener();
        SensorRegistry registry = SensorRegistry.INSTANCE;
        sink.onSensorData(registry.getPrimarySensorData(), registry.getSecondarySensorData(),
                registry.getTertiarySensorData(), registry.getRotationSensorData(), registry.getStepCount(), System.currentTimeMillis());
    }
}
