/*
 * Checks two registries. MicroContext.getService resolves an app service by interface name to the
 * same instance MicroServiceManager holds, and gives null for an unknown name.
 * PluginManager.service returns one shared plugin instance per interface. The service test also
 * runs the car-auto job and reads the last broadcast Robolectric recorded. The plugin test
 * measures the listener count relative to its current size, because the plugin instance outlives
 * one test.
 */
package com.calverex.smart.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.scene.auto.car.CarAutoServiceImpl;
import com.calverex.smart.scene.business.service.CarAutoService;
import com.calverex.sdk.user.ThingUserListenerPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's services and the SDK's plugins are found through the registries that ship with it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void aServiceIsFoundByItsTypeAndRunsItsJob() {
        Application app = RuntimeEnvironment.getApplication();
        CarAutoService service = MicroContext.getService(CarAutoService.class.getName());
        assertTrue(service instanceof CarAutoServiceImpl);
        // assertSame checks identity, so the locator must return the registered instance, not an
        // equal copy.
        assertSame(service, MicroServiceManager.getInstance().findServiceByInterface(CarAutoService.class.getName()));
        assertNull(MicroContext.getService("com.calverex.smart.NoSuchService"));

        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // The broadcast's action is the package name, a dot and this action string. For example,
        // package p gives p.car_auto_action_data_change. The bundle's type 2 travels under the
        // extras key checked below.
        service.openCarAuto(app, "car_auto_action_data_change", bundle);
        // Only the last recorded broadcast is checked, which is the one openCarAuto just sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName() + ".car_auto_action_data_change", sent.get(sent.size() - 1).getAction());
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("car_auto_data_change_extras_key_type", 0));
    }

    @Test
    public void aPluginIsCreatedOnceAndShared() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        IThingUserListenerPlugin plugin = PluginManager.service(IThingUserListenerPlugin.class);
        assertTrue(plugin instanceof ThingUserListenerPlugin);
        // Services made earlier in the JVM may have registered their own listeners.
        int before = plugin.getLogoutSuccessListeners().size();
        plugin.registerLogoutListener(() -> { });
        // Fetching the plugin again and seeing the count rise by one shows that both lookups reach
        // the same instance.
        assertEquals(before + 1, PluginManager.service(IThingUserListenerPlugin.class).getLogoutSuccessListeners().size());
    }
}
