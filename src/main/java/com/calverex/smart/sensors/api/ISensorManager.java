package com.calverex.smart.sensors.api;

import android.hardware.SensorEventListener;

/**
 * One of the phone's sensors, as a React Native sensors module reads it: whether the phone has it,
 * how often it reports, and who is told of its readings.
 */
public interface ISensorManager {
    boolean isSensorAvailable();

    /** Milliseconds between readings, used from the next registration on. */
    void setUpdateInterval(int interval);

    boolean registerListener(SensorEventListener listener);

    boolean unregisterListener(SensorEventListener listener);
}
