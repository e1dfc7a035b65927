/*
 * Checks how the scene module handles the app-wide user event by counting removeAllGeoFence calls.
 * Before the test, the private static plugin map of PluginManager is read by reflection. Its
 * geofence plugin entry is then replaced by a lambda that returns a recording operator, whose
 * other methods do nothing. After the test, the earlier entry is put back, or the key removed if
 * there was none. The test sends a sign-in and then a sign-out through SchemeService, with the
 * flag carried as the "login" boolean of a Bundle.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.map.bean.LocationInfo;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The scene module on the app-wide user event (SceneModuleApp on global_user_event in the module
 * table): a sign-out removes every geofence that the scenes' location conditions set; a sign-in
 * leaves them. The geofencing client (Play services) can't answer here, so the test counts the
 * removals on the registered geofence plugin's operator, swapped for one that records them.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSignOutGeofenceTest {
    /**
     * The live static map, read with field.get(null). Putting entries into it changes what every
     * later plugin lookup returns.
     */
    private Map<String, Object> plugins;
    private Object registered;
    /**
     * JUnit makes a new instance for each test method, so the count starts at zero every time.
     */
    private int removeAll;

    @Before
    @SuppressWarnings("unchecked")
    public void swapGeofencePlugin() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        Field field = PluginManager.class.getDeclaredField("plugins");
        field.setAccessible(true);
        plugins = (Map<String, Object>) field.get(null);
        registered = plugins.get(ITuyaGeoFenceOperatePlugin.class.getName());
        ITuyaGeoFenceOperate operate = new ITuyaGeoFenceOperate() {
            @Override
            public void addGeoFence(int index, LocationInfo locationInfo, OnTuyaGeoFenceStatusListener listener) {
            }

            @Override
            public void addAllGeoFence(List<TuyaGeoFence> list) {
            }

            @Override
            public void removeGeoFence(String requestId, OnTuyaGeoFenceStatusListener listener) {
            }

            @Override
            public void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener) {
                removeAll++;
            }

            @Override
            public int getGeoFenceCount() {
                return 0;
            }
        };
        // The lambda compiles only because the plugin interface has a single abstract method,
        // which here hands back the recording operator.
        ITuyaGeoFenceOperatePlugin plugin = () -> operate;
        plugins.put(ITuyaGeoFenceOperatePlugin.class.getName(), plugin);
    }

    @After
    public void restoreGeofencePlugin() {
        // A null entry means there was no plugin before, so the key is removed instead of being
        // left mapped to null.
        if (registered != null) {
            plugins.put(ITuyaGeoFenceOperatePlugin.class.getName(), registered);
        } else {
            plugins.remove(ITuyaGeoFenceOperatePlugin.class.getName());
        }
    }

    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }

    @Test
    public void aSignOutRemovesAllGeofencesAndASignInNone() {
        SchemeService events = MicroContext.getService(SchemeService.class.getName());
        events.sendEvent("global_user_event", login(true));
        // Zero after the sign-in and then one after the sign-out show that only the sign-out
        // removes geofences, and that it does so in a single call.
        assertEquals("removeAllGeoFence calls after a sign-in", 0, removeAll);
        events.sendEvent("global_user_event", login(false));
        assertEquals("removeAllGeoFence calls after a sign-out", 1, removeAll);
    }
}
