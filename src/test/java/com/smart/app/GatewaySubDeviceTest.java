/*
 * Starts a local CloudServer, points FenriRaNetWork at its address and registers a fresh account
 * whose sid becomes the session. The test adds a home with three devices, and only one of them
 * names the gateway as parentId. It loads that home's detail through the home SDK, then asks the
 * device plug-in's gateway for its sub-devices. The sub-device query runs only after the home
 * detail has arrived. Teardown removes the user, stops the server and clears both the URL property
 * and the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A gateway that the device plug-in hands out (newGatewayInstance, as the base station page and the
 * mini apps' device control ask for one) lists the devices of the loaded home whose parent it is.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySubDeviceTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        // The property below takes whatever cloud.url() reports rather than a fixed address, so it
        // follows the port the server actually started on.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is reset before the launcher init so that this init does not run under a
        // session from an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register call is made with home id 0. The sid it returns is set as the session for
        // the cloud calls that follow.
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "gateway@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aGatewayListsTheDevicesUnderIt() throws Exception {
        // The home id returned here is passed as the second argument of each device add, which
        // files the three devices under this home.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Gateway");
        // Only door1 names gw1 as its parent; plug1 has none. The expected list is therefore
        // exactly [door1], and plug1 must not appear.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Door", "parentId", "gw1");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug");
        // A one-slot array lets the anonymous callback hand back either the HomeBean or an error
        // string. The class check below tells which of the two arrived.
        final Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = "getHomeDetail failed: " + errorCode;
            }
        });
        // Waits until either callback has filled the slot, so a failed load ends the wait too.
        SignInTest.waitFor(() -> home[0] != null);
        // An error string in the slot fails this check, because its class is String rather than
        // HomeBean.
        assertEquals(HomeBean.class, home[0].getClass());

        IThingGateway gateway = PluginManager.service(IThingDevicePlugin.class).newGatewayInstance("gw1");
        assertNotNull("newGatewayInstance(gw1) gave no gateway", gateway);
        final List<String> subDevices = new ArrayList<>();
        // No wait follows this call. The assertion relies on one of the callbacks having run
        // before getSubDevList returns.
        gateway.getSubDevList(new IThingDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> devices) {
                for (DeviceBean device : devices) {
                    subDevices.add(device.getDevId());
                }
            }

            @Override
            public void onError(String code, String message) {
                subDevices.add("getSubDevList failed: " + code);
            }
        });
        // An error is added to the same list as a "getSubDevList failed" entry, so this single
        // comparison fails on an error as well as on a wrong device set.
        assertEquals("[door1]", subDevices.toString());
    }
}
