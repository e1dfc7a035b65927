package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.smart.sensors.api.ISensorManager;

/**
 * The phone's default sensor of one Android sensor type (the data point id the sensors service
 * hands on), read through the system's SensorManager.
 */
public class SensorManagerImpl implements ISensorManager {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    /** Milliseconds; 0 asks for the fastest rate. */
    private int interval;

    public SensorManagerImpl(Context context, String devId, int dpId) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(dpId);
    }

    @Override
    public boolean isSensorAvailable() {
        return sensor != null;
    }

    @Override
    public void setUpdateInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public boolean registerListener(SensorEventListener listener) {
        return sensor != null && sensorManager.registerListener(listener, sensor, interval * 1000);
    }

    @Override
    public boolean unregisterListener(SensorEventListener listener) {
        if (sensor == null) {
            return false;
        }
        sensorManager.unregisterListener(listener, sensor);
        return true;
    }
}
