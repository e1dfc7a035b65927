/*
 * Checks that the device cache behind PluginManager's IThingCachePlugin service is the one
 * LightDeviceUtil.isDeviceInGroup reads. Group membership written through the cache manager should
 * show up in that check, and should go away again when it is undone. Each test gets the manager
 * through cache(), which fails early with a named message if the plug-in or its manager is
 * missing. clearCache runs after each test and drops the fixed group and device ids, so the next
 * test starts with neither.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.tuya.smart.sdk.bean.cache.IDeviceProperty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The light code's cache plug-in (PluginManager.service(IThingCachePlugin), as the light scene
 * executor and LightDeviceUtil ask for it) is the SDK's device cache: a device that the scene
 * executor puts into a group reads as grouped on the light home page, with its cached device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCachePluginTest {
    /**
     * Fixed ids shared by both tests; the cache outlives a single test, so clearCache removes
     * exactly these after each run.
     */
    private static final String GROUP = "cache-test-group";
    private static final String DEVICE = "cache-test-dev";

    /**
     * Each step of the lookup is asserted, so a missing plug-in or manager fails here with a
     * message instead of as a NullPointerException later in the test.
     */
    private ISmartCacheManager cache() {
        IThingCachePlugin plugin = PluginManager.service(IThingCachePlugin.class);
        assertNotNull("PluginManager.service(IThingCachePlugin) gave no plug-in", plugin);
        assertNotNull("IThingCachePlugin.getCacheManager() gave no cache", plugin.getCacheManager());
        return plugin.getCacheManager();
    }

    @After
    public void clearCache() {
        ISmartCacheManager cache = PluginManager.service(IThingCachePlugin.class).getCacheManager();
        // Clears the group's relations, then the device's, then drops the cached device, so
        // neither the group link from either test nor the added device leaks into the next test.
        cache.relation().clear(2, GROUP);
        cache.relation().clear(1, DEVICE);
        cache.removeDevice(DEVICE);
    }

    @Test
    public void deviceAddedToGroupReadsAsGrouped() {
        ISmartCacheManager cache = cache();
        DeviceRespBean device = new DeviceRespBean();
        device.setDevId(DEVICE);
        device.setName("Desk lamp");
        assertTrue("addDevice(" + DEVICE + ") failed", cache.addDevice(device));
        // Baseline: a cached device with no group link must not read as grouped, or the later true
        // would prove nothing.
        assertFalse("isDeviceInGroup before the group holds it", LightDeviceUtil.isDeviceInGroup(DEVICE));

        assertTrue("addDeviceIntoGroup(" + GROUP + ", " + DEVICE + ") failed", cache.addDeviceIntoGroup(GROUP, DEVICE));

        assertTrue("LightDeviceUtil.isDeviceInGroup(" + DEVICE + ") after addDeviceIntoGroup",
                LightDeviceUtil.isDeviceInGroup(DEVICE));
        // An id never added guards against isDeviceInGroup answering true for any device once some
        // group exists.
        assertFalse("isDeviceInGroup of a device in no group", LightDeviceUtil.isDeviceInGroup("cache-test-other"));
        List<IDeviceProperty> members = cache.getDeviceListByGroupId(GROUP);
        assertEquals("getDeviceListByGroupId(" + GROUP + ") size", 1, members.size());
        assertEquals("cached member's name", "Desk lamp", members.get(0).getName());

        // Removing the device itself, not just its group link, must also drop it from the group's
        // member list and from the grouped check.
        assertTrue("removeDevice(" + DEVICE + ") failed", cache.removeDevice(DEVICE));
        assertTrue("getDeviceListByGroupId after removeDevice", cache.getDeviceListByGroupId(GROUP).isEmpty());
        assertFalse("isDeviceInGroup after removeDevice", LightDeviceUtil.isDeviceInGroup(DEVICE));
    }

    /** A device taken out of its group no longer reads as grouped on the light home page. */
    @Test
    public void deviceRemovedFromGroupNoLongerReadsAsGrouped() {
        // Links the device without first adding it to the cache, so this test checks group
        // membership alone; removeDeviceFromGroup then has to undo it.
        ISmartCacheManager cache = cache();
        assertTrue("addDeviceIntoGroup(" + GROUP + ", " + DEVICE + ") failed", cache.addDeviceIntoGroup(GROUP, DEVICE));
        assertTrue("isDeviceInGroup after addDeviceIntoGroup", LightDeviceUtil.isDeviceInGroup(DEVICE));

        assertTrue("removeDeviceFromGroup(" + GROUP + ", " + DEVICE + ") failed", cache.removeDeviceFromGroup(GROUP, DEVICE));

        assertTrue("getDeviceListByGroupId after removeDeviceFromGroup", cache.getDeviceListByGroupId(GROUP).isEmpty());
        assertFalse("LightDeviceUtil.isDeviceInGroup(" + DEVICE + ") after removeDeviceFromGroup",
                LightDeviceUtil.isDeviceInGroup(DEVICE));
    }
}
