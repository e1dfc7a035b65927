/*
 * Checks that the sensor module reacts to the global user event sent through SchemeService. It
 * first creates a temperature file and a humidity file for one device off the main thread. A login
 * event must leave both files in place, and a logout event must delete both.
 */
package com.calverex.sensor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

/**
 * The sensors' module app hears the user event through the module table: a sign-in keeps a device's
 * sensor history, a sign-out deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorModuleAppTest {

    @Test
    public void aSignOutDeletesTheSensorHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a chart's device keeps its history (opening a database's file makes it)
        Executors.newSingleThreadExecutor().submit(() -> {
            ThingSensorDataCenterDbManager manager = new ThingSensorDataCenterDbManager(app, "dev37");
            manager.countByTimestamp(ThingSensorTemHumDBType.TEM, 0, 1);
            manager.countByTimestamp(ThingSensorTemHumDBType.HUM, 0, 1);
            manager.closeDb();
        }).get();
        assertTrue(app.getDatabasePath("SENSOR_DB_TEM_dev37.db").exists());
        SchemeService events = MicroContext.getService(SchemeService.class.getName());

        // With login true the device's history must stay.
        events.sendEvent("global_user_event", login(true));
        assertTrue(app.getDatabasePath("SENSOR_DB_HUM_dev37.db").exists());

        // The asserts follow at once with no wait, so the deletion must finish inside sendEvent.
        events.sendEvent("global_user_event", login(false));
        assertFalse(app.getDatabasePath("SENSOR_DB_TEM_dev37.db").exists());
        assertFalse(app.getDatabasePath("SENSOR_DB_HUM_dev37.db").exists());
    }

    /**
     * Builds the event's extras; the only key set is the boolean "login".
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }
}
