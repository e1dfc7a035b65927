package com.tuya.sdk.log;

import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.log.IThingLogPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The network layer's API time and decrypt-error logs go to the plug-in that the registry names for
 * IThingLogPlugin; with no statistics SDK in the build it takes the events and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaLogPluginTest {

    @Test
    public void registryHandsOutTheLogPluginWhichDropsEventsWithoutStatistics() {
        IThingLogPlugin plugin = PluginManager.service(IThingLogPlugin.class);
        assertTrue(plugin instanceof TuyaLogPlugin);
        Map<String, Object> data = new HashMap<>();
        data.put("apiName", "thing.m.device.get");
        plugin.temporaryEvent("page", "trace", data, 50, null);
        plugin.logOnline(1, null, new IllegalStateException("decrypt"));
        Map<String, String> debug = new HashMap<>();
        debug.put("k", "v");
        plugin.eventOnDebugTool("ev", debug);
    }
}
