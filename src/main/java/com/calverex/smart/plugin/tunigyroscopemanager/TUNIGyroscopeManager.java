/*
 * Exposes the device gyroscope to a mini app: startGyroscope registers this object with the
 * Android SensorManager at a chosen rate, and onSensorChanged turns each reading into a
 * GyroscopeChangeBean posted on the event bus. Registration and delivery are separate switches.
 * Readings reach the bus only after onGyroscopeChange has set isOnListener, and offGyroscopeChange
 * clears that flag without unregistering. Sensor registration is removed only by stopGyroscope or
 * by container teardown.
 */
package com.calverex.smart.plugin.tunigyroscopemanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean;

/**
 * 陀螺仪
 */
public class TUNIGyroscopeManager extends ThingBaseUniPlugin implements ITUNIGyroscopeManagerSpec, SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Set by onGyroscopeChange and cleared by offGyroscopeChange; while it is false, events from a
     * registered sensor still arrive but are dropped in onSensorChanged.
     */
    private boolean isOnListener;

    public TUNIGyroscopeManager(TUNIContext context) {
        super(context);
    }

    /**
     * Skipped when no context is attached, so such a reading is dropped.
     */
    public void gyroscopeChange(GyroscopeChangeBean result) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(),
                    "TUNIGyroscopeManager.gyroscopeChange", result);
        }
    }

    @Override
    public void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        isOnListener = false;
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Both fields must be set for a listener to have been registered, because startGyroscope
        // registers only when it obtained both.
        if (null != mSensorManager && null != mSensor) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        isOnListener = true;
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_GYROSCOPE the three values are rotation rates around the device's x, y and z
        // axes, in radians per second.
        if (isOnListener) {
            GyroscopeChangeBean resultParams = new GyroscopeChangeBean();
            resultParams.x = event.values[0];
            resultParams.y = event.values[1];
            resultParams.z = event.values[2];
            gyroscopeChange(resultParams);
        }
    }

    @Override
    public void startGyroscope(GyroscopeBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // The sensor manager and gyroscope are looked up only on the first start; while
        // mSensorManager stays set, later starts reuse the stored mSensor, even if that is null.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }

        // unknown intervals fall back to the normal rate
        int sensorSpeed = SensorManager.SENSOR_DELAY_NORMAL;
        // For example, interval "game" maps to SENSOR_DELAY_GAME, which delivers readings faster
        // than the default SENSOR_DELAY_NORMAL.
        switch (params.interval) {
            case "normal":
                sensorSpeed = SensorManager.SENSOR_DELAY_NORMAL;
                break;
            case "game":
                sensorSpeed = SensorManager.SENSOR_DELAY_GAME;
                break;
            case "ui":
                sensorSpeed = SensorManager.SENSOR_DELAY_UI;
                break;
        }

        // A device without a gyroscope leaves mSensor null, so the call reports
        // BASEKIT_SENSORS_INIT_ERROR and returns before success is sent.
        if (null != mSensorManager && null != mSensor) {
            mSensorManager.registerListener(this, mSensor, sensorSpeed);
        } else {
            TUNIResultUtil.sendPluginError(failureCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
            return;
        }

        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // Stopping before a start has obtained the sensor reports the sensor init error instead of
        // success.
        if (null != mSensorManager && null != mSensor) {
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            TUNIResultUtil.sendPluginError(failureCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

}
