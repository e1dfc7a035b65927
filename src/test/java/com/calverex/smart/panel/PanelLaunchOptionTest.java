/*
 * Checks the launch-option service against a local CloudServer. setUp starts the server, points
 * the network layer at it and initialises the launcher. The test loads a home fixture, makes it
 * current and queries device info three ways: a plain device, the same device with a group id, and
 * an id no home holds. tearDown clears the current home, the cloud URL property and the session,
 * which are process-wide, so the next test starts from none of them.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The panels' launch options (the services table's AbsPanelLaunchOptionService, which the RN panel
 * page asks for its device info while its presenters are switched off): a device of the loaded
 * home gives its device info with its home; a group's panel its group; a device no home holds is
 * flagged missing, which closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelLaunchOptionTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL is read from the running server, so the property can only be set after start().
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The network layer keeps its Application and session in statics; clearing the session
        // keeps a login from an earlier test out of this one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Resets the current home to id 0 with an empty name so the next test does not inherit the
        // home made current here.
        relations().updateCurrentInfo(0, "");
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Casts the registered relation service to its concrete manager, the type that exposes
     * updateCurrentInfo; any other implementation would fail here with a ClassCastException.
     */
    private static RelationServiceManager relations() {
        return (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
    }

    @Test
    public void aDevicesAndAGroupsPanelGetTheirDeviceInfoAndAnUnknownDeviceIsMissing() throws Exception {
        // Builds the home fixture shared with DevicePanelTest, which holds the lamp with device id
        // lamp1, and returns the home's id.
        long homeId = DevicePanelTest.aHomeWithALampAndItsGroup();
        // The service answers relative to the current home, so the fixture's home is made current
        // before any query.
        relations().updateCurrentInfo(homeId, "Harbour");
        AbsPanelLaunchOptionService service = MicroContext.getServiceManager().findService(AbsPanelLaunchOptionService.class.getName());
        assertNotNull(service);

        Bundle lamp = new Bundle();
        lamp.putString("devId", "lamp1");
        Bundle info = service.getDevInfo(lamp);
        assertEquals("Desk lamp", info.getString("name"));
        assertEquals("lamp1", info.getString("devId"));
        assertFalse(info.getBoolean("panel_device_is_null"));
        // homeId comes back as a double, so it is cast to long before it is compared with the
        // fixture's id.
        assertEquals(homeId, (long) info.getDouble("homeId"));

        Bundle group = new Bundle();
        group.putString("devId", "lamp1");
        // A group id in the request makes the answer carry it as a string: the long 77 comes back
        // as "77".
        group.putLong("extra_group_id", 77);
        assertEquals("77", service.getDevInfo(group).getString("groupId"));

        Bundle unknown = new Bundle();
        unknown.putString("devId", "nobody");
        // An id absent from every home gives an answer with the flag set to true rather than no
        // answer at all.
        assertTrue(service.getDevInfo(unknown).getBoolean("panel_device_is_null"));
    }
}
