package com.melnebex.drivekit.tripanalysis.service.sensor;

import java.util.TimerTask;

public final class SensorPollTask extends TimerTask {

    public final SensorSampler collector;
    
    public SensorPollTask(SensorSampler collector) {
        this.collector = collector;
    }

    /**
     * Runs on the Timer's thread. It passes on whatever values the holder last stored, stamped
     * with wall-clock milliseconds.
     */
    @Override
    public final void run() {
        SensorDataSink sink = collector.sink;
        SensorDataHolder holder = SensorDataHolder.INSTANCE;
        sink.onSensorData(SensorDataHolder.primarySensorData, SensorDataHolder.secondarySensorData,
                SensorDataHolder.tertiarySensorData, SensorDataHolder.rotationSensorData, SensorDataHolder.stepCount, System.currentTimeMillis());
    }
}
