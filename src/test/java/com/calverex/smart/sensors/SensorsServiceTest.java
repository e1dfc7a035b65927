/*
 * Exercises the sensors service found through MicroContext by its class name. The service makes an
 * ISensorManager for one sensor type, which reports whether the phone has that sensor and
 * registers or unregisters a listener with the system SensorManager. Robolectric's
 * ShadowSensorManager holds the sensor list, so a sensor exists only when a test adds it. Its
 * hasListener shows whether a registration reached the system.
 */
package com.calverex.smart.sensors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sensors.api.AbsSensorsService;
import com.calverex.smart.sensors.api.ISensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The sensors service, found through the service table, hands out the phone's sensors. */
@RunWith(RobolectricTestRunner.class)
public class SensorsServiceTest {

    /**
     * Both callbacks do nothing; the tests only check where this one listener object is
     * registered.
     */
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Test
    public void aSensorThePhoneHasIsListenedToUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager shadow = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer is added to the shadow before the manager is created and asked about
        // it.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AbsSensorsService service = MicroContext.getService(AbsSensorsService.class.getName());

        ISensorManager manager = service.createSensorManager(app, "Accelerometer", Sensor.TYPE_ACCELEROMETER);
        assertTrue(manager.isSensorAvailable());
        // The interval is set before registerListener; the rate that reaches the system is not
        // checked.
        manager.setUpdateInterval(100);
        assertTrue(manager.registerListener(listener));
        assertTrue(shadow.hasListener(listener));
        // Unregistering returns true, and the same listener then leaves the shadow, as hasListener
        // turning false shows.
        assertTrue(manager.unregisterListener(listener));
        assertFalse(shadow.hasListener(listener));
    }

    @Test
    public void aSensorThePhoneLacksIsNotAvailableAndTakesNoListener() {
        // No sensor is added to the shadow in this test, so the gyroscope type is absent.
        Application app = RuntimeEnvironment.getApplication();
        AbsSensorsService service = MicroContext.getService(AbsSensorsService.class.getName());

        ISensorManager manager = service.createSensorManager(app, "Gyroscope", Sensor.TYPE_GYROSCOPE);
        assertFalse(manager.isSensorAvailable());
        // Registering for an absent sensor returns false, and no exception is thrown.
        assertFalse(manager.registerListener(listener));
    }
}
