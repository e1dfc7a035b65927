/*
 * Loads a home holding two lamp devices and one group into the home data manager, fetches the
 * group manager from the micro service registry, and checks the panel bundle built for that group.
 * The bundle's "devInfo" takes its name and groupId from the group, its devId and online state
 * from one member device, and its data points from the group. Unknown ids or names give no
 * presenter. Teardown removes home 71 so the shared data manager keeps nothing from this test.
 */
package com.calverex.smart.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingBaseSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registered group manager builds a group's panel presenter, whose launch bundle describes the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerImplTest {

    /**
     * Home 71 holds g1, which is offline and has no dps, and g2, which is online with only dp "1",
     * plus group 711 over both. Only the group has dp "3" (200), so reading 200 back shows the
     * bundle's dps are the group's.
     */
    private static final String DETAIL = "{\"homeId\":71,\"name\":\"Home\","
            + "\"deviceList\":[{\"devId\":\"g1\",\"name\":\"Lamp\",\"productId\":\"p1\",\"isOnline\":false,\"isShare\":false,"
            + "\"productBean\":{\"category\":\"dj\"}},"
            + "{\"devId\":\"g2\",\"name\":\"Lamp 2\",\"productId\":\"p1\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{\"1\":true},\"productBean\":{\"category\":\"dj\"}}],"
            + "\"groupList\":[{\"id\":711,\"name\":\"All lamps\",\"devIds\":[\"g1\",\"g2\"],\"dps\":{\"1\":true,\"3\":200}}]}";

    /**
     * The data manager comes from a static accessor, so the home is removed after the test to keep
     * it out of other tests.
     */
    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(71);
    }

    @Test
    public void groupPanelStartsWithTheGroupAndAnOnlineMember() {
        // Both the base SDK and the launcher agent get the Robolectric application before the home
        // is put and the service is looked up.
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        GroupManagerService service = MicroServiceManager.getInstance().getService(GroupManagerService.class.getName());
        // Guards that the registry hands back GroupManagerImpl and not some other implementation
        // of the service.
        assertTrue(service instanceof GroupManagerImpl);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The group is named by its id as a string, "711". The presenter's panel bundle nests the
        // group's fields under "devInfo".
        Bundle devInfo = service.buildGroupPresenterByName(activity, "711").getPanelBundle().getBundle("devInfo");
        assertEquals("All lamps", devInfo.getString("name"));
        assertEquals("711", devInfo.getString("groupId"));
        // The online member stands for the group's device fields; the data points are the group's.
        assertEquals("g2", devInfo.getString("devId"));
        // g1 comes first in devIds but is offline. Getting g2 and isOnline true shows the online
        // member is chosen, not the first one.
        assertTrue(devInfo.getBoolean("isOnline"));
        assertEquals(200, devInfo.getBundle("dps").getInt("3"));

        // 999 is not a group of home 71, so the builder returns null rather than throwing.
        assertNull(service.buildGroupPresenterById(activity, 999));
        // "lamps" is neither the id 711 nor the group's full name, so no presenter is built.
        assertNull(service.buildGroupPresenterByName(activity, "lamps"));
    }
}
