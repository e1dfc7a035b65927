/*
 * Bridges one Android sensor to JavaScript as a React Native module named by the constructor
 * argument. initialize fetches a sensor manager from the service registry, and the JavaScript side
 * then calls setUpdateInterval and startUpdates, which register this object as the listener. Each
 * matching reading is throttled by interval and turned into a map of axis or pressure values with
 * an epoch timestamp. It is then emitted as an onSensorData device event. Destroying the host
 * unregisters both the lifecycle listener and the sensor listener.
 */
package com.tuya.smart.rnplugin.tyrctsensorsmanager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;
import com.calverex.smart.api.MicroContext;

public class TYRCTSensorsManager extends ReactContextBaseJavaModule implements ITYRCTSensorsManagerSpec, LifecycleEventListener, SensorEventListener {

    /**
     * Wall-clock time in milliseconds of the last emitted reading; starting at construction time
     * means the first event is throttled against module creation.
     */
    private double lastReading = System.currentTimeMillis();
    private final int sensorType;
    private final String sensorName;
    private boolean isResumed;
    /**
     * Minimum milliseconds between emitted readings; it starts at 0, so until setUpdateInterval
     * runs every reading is emitted.
     */
    private int interval;
    private AbsSensorsService mSensorsService;
    private ISensorManager mSensorManager;

    public TYRCTSensorsManager(ReactApplicationContext reactContext, String sensorName, int sensorType) {
        super(reactContext);
        this.sensorType = sensorType;
        this.sensorName = sensorName;
    }

    /**
     * Sensor timestamps count nanoseconds on the elapsed-realtime clock, so the event's age
     * relative to now is added to the current epoch time; an event 5,000,000 ns older than
     * elapsedRealtimeNanos() gives currentTimeMillis() minus 5.0.
     */
    private static double sensorTimestampToEpochMilliseconds(long timestamp) {
        return System.currentTimeMillis() + (timestamp - SystemClock.elapsedRealtimeNanos()) / 1000000.0;
    }

    @Override
    public String getName() {
        return sensorName;
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        mSensorsService = (AbsSensorsService) MicroContext.getService(AbsSensorsService.class.getName());
        // When the service is absent mSensorManager stays null, so isAvailable rejects and the
        // interval, start and stop calls do nothing.
        if (mSensorsService != null) {
            mSensorManager = mSensorsService.createSensorManager(getReactApplicationContext(), sensorName, sensorType);
        }
    }

    @ReactMethod
    public void isAvailable(Promise promise) {
        if (mSensorManager != null) {
            boolean isActivated = mSensorManager.isSensorAvailable();
            if (!isActivated) {
                promise.reject(new RuntimeException("No " + sensorName + " found"));
            } else {
                promise.resolve(sensorName);
            }
        } else {
            promise.reject(new UnsupportedOperationException("ISensorManager Not found"));
        }
    }

    @Override
    public void onHostDestroy() {
        getReactApplicationContext().removeLifecycleEventListener(this);
        stopUpdates();
    }

    @Override
    public void onHostPause() {
        isResumed = false;
    }

    @Override
    public void onHostResume() {
        isResumed = true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int currentSensorType = sensorEvent.sensor.getType();
        if (currentSensorType != sensorType) {
            return;
        }

        double now = System.currentTimeMillis();
        // With interval 100 and lastReading 1000, a reading at 1050 is dropped, while one at 1100
        // is emitted and becomes the new reference.
        if ((now - lastReading) < interval) {
            return;
        }
        // The reference time advances before the switch, so a reading that ends in the default
        // branch still starts a new throttle window.
        lastReading = now;

        WritableMap map = Arguments.createMap();

        switch (currentSensorType) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_MAGNETIC_FIELD:
                map.putDouble("x", sensorEvent.values[0]);
                map.putDouble("y", sensorEvent.values[1]);
                map.putDouble("z", sensorEvent.values[2]);
                break;
            case Sensor.TYPE_PRESSURE:
                map.putDouble("pressure", sensorEvent.values[0]);
                break;
            case Sensor.TYPE_GRAVITY:
                map.putDouble("x", sensorEvent.values[0]);
                map.putDouble("y", sensorEvent.values[1]);
                map.putDouble("z", sensorEvent.values[2]);
                break;
            default:
                L.e(sensorName, "Sensor type '" + currentSensorType + "' not implemented!");
                return;
        }

        map.putDouble("timestamp", sensorTimestampToEpochMilliseconds(sensorEvent.timestamp));
        map.putString("sensorName", sensorName);

        onSensorData(map);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Emission failures from the bridge are caught as RuntimeException and only logged, so a
     * reading sent before the JavaScript side is ready is lost rather than crashing the sensor
     * callback.
     */
    public void onSensorData(ReadableMap map) {
        if (getReactApplicationContext() != null) {
            try {
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onSensorData", map);
            } catch (RuntimeException e) {
                L.e(sensorName, "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
            }
        }
    }

    @ReactMethod
    public void setUpdateInterval(int interval) {
        // The value is kept here for the local throttle in onSensorChanged and is also passed to
        // the manager.
        this.interval = interval;
        if (mSensorManager != null) {
            mSensorManager.setUpdateInterval(interval);
        }
    }

    @ReactMethod
    public void startUpdates() {
        if (mSensorManager != null) {
            boolean result = mSensorManager.registerListener(this);
            String msg = "startUpdates invoke result: " + result;
        }
    }

    @ReactMethod
    public void stopUpdates() {
        if (mSensorManager != null) {
            boolean result = mSensorManager.unregisterListener(this);
            String msg = "stopUpdates invoke result: " + result;
        }
    }
}
