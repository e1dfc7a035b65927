/*
 * Counts steps from the step-detector sensor. Each event whose value is exactly 1.0, while not
 * paused, increments a counter and passes the new total to an optional callback. Callers check
 * isStepCounterAvailable, then call startCounting, which resets the counter and registers the
 * listener. Pause and resume only toggle a flag, so events keep arriving and are logged.
 * stopCounting unregisters the listener.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class StepManager {
    public static final String LOG_TAG = StepManager.class.getName();
    // 计数器
    private int stepCount = 0;
    // 各硬件对象
    private final SensorManager sensorManager;
    private final PackageManager packageManager;
    // 步数检测传感器，硬件传感器
    private Sensor stepSensor;
    /**
     * While this is true, step events are logged but not counted.
     */
    private boolean paused = false;

    // 监听回调
    private Callback callback;

    public interface Callback {
        void onStepChanged(int stepCount);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) return;

            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {//获取传感器数据
                L.i(LOG_TAG, "SensorEvent:" + event.values[0] + ", isPause:" + paused);
                // Example: after startCounting, two events, a pause with three events, then a
                // resume with one event fire callbacks with 1, 2 and 3.
                if (event.values[0] == 1.0f && !paused) {
                    stepCount += 1;
                    if (callback != null) {
                        callback.onStepChanged(stepCount);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // 仅初始化
    public StepManager(Context context) {
        // 权限检查需要由使用者主动执行
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        packageManager = context.getPackageManager();
        // On devices without a step detector, getDefaultSensor returns null.
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    // 用户调用前必须主动检查
    public boolean isStepCounterAvailable() {
        // 权限是否开启
        boolean hasActivityPermission;
        // On Android 10 and later the platform ACTIVITY_RECOGNITION permission is checked, and on
        // older versions the Play services permission string is checked. Both checks use the
        // application from MicroContext, not the constructor's context.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasActivityPermission = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACTIVITY_RECOGNITION)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // 安卓10以下
            hasActivityPermission = ContextCompat.checkSelfPermission(MicroContext.getApplication(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION")
                    == PackageManager.PERMISSION_GRANTED;
        }
        // 传感器可用
        boolean hasStepSensor = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        // Availability needs both the permission and the system step-detector feature.
        return hasActivityPermission && hasStepSensor;
    }

    public void startCounting() {
        // 注册监听
        L.i(LOG_TAG, "start");
        // Resetting here makes each start begin a new session from zero. Clearing paused means a
        // restart after a pause counts immediately.
        stepCount = 0;
        paused = false;
        sensorManager.registerListener(sensorListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopCounting() {
        // 取消监听
        L.i(LOG_TAG, "end");
        // stepCount keeps its last value after stopping until the next startCounting.
        sensorManager.unregisterListener(sensorListener, stepSensor);
    }

    public void pauseCounting() {
        paused = true;
    }

    public void resumeCounting() {
        paused = false;
    }
}
