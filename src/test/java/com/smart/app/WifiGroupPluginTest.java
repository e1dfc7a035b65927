/*
 * Checks Wi-Fi group creation through the ITuyaDevicePlugin obtained from PluginManager, against a
 * cloud server. signIn starts the server, points the network layer at it through a system
 * property, and registers an account whose sid becomes the session. The test then adds a home with
 * two devices, loads the home detail, creates a group holding one device and lists the home's
 * devices with their membership. stopCloud removes the user, stops the server and clears the
 * property and the session, so the next test starts signed out.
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
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

/**
 * The older device plug-in (ITuyaDevicePlugin, as the panels and the camera pages ask for it) makes a
 * Wi-Fi group of a home's devices in the cloud and lists the home's devices for it, those in it checked.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiGroupPluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before any request so that the network layer sends to this server; stopCloud clears
        // it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared first so that the register call is not sent with an earlier
        // test's sid.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "wifigroup@example.com", "passwd", "secret").getString("sid"));
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aWifiGroupIsMadeAndListsTheHomeDevicesItHolds() throws Exception {
        final long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // Both devices are of product p1 in the same home, so the listing below can tell them
        // apart only by membership; only plug1 goes into the group.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug 1", "productId", "p1");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug2", "name", "Plug 2", "productId", "p1");
        final Object[] home = new Object[1];
        // The callback stores either the HomeBean or an error string in one slot, so the class
        // check below reports which came back.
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
        SignInTest.waitFor(() -> home[0] != null);
        assertEquals(HomeBean.class, home[0].getClass());

        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        assertNotNull("no ITuyaDevicePlugin", plugin);
        final ITuyaWifiGroup wifiGroup = plugin.newWifiGroupInstance();
        final Object[] groupId = new Object[1];
        // On error the slot gets a string, which fails the Long class check with the code in the
        // message.
        wifiGroup.createWifiGroup(homeId, "Plugs", new ArrayList<>(Arrays.asList("plug1")), new ITuyaResultCallback<Long>() {
            @Override
            public void onSuccess(Long id) {
                groupId[0] = id;
            }

            @Override
            public void onError(String code, String message) {
                groupId[0] = "createWifiGroup failed: " + code;
            }
        });
        SignInTest.waitFor(() -> groupId[0] != null);
        assertEquals("createWifiGroup answered " + groupId[0], Long.class, groupId[0].getClass());

        final List<String> listed = new ArrayList<>();
        // The home id is passed both as a number and as text. onSuccess appends "done" after the
        // rows, so a non-empty list means a callback finished, and an empty device list would
        // still read [done].
        wifiGroup.queryWifiGroupDeviceList(homeId, String.valueOf(homeId), (Long) groupId[0], new ITuyaResultCallback<List<GroupDeviceBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceBean> devices) {
                for (GroupDeviceBean device : devices) {
                    listed.add(device.getDeviceBean().getDevId() + (device.isChecked() ? " in" : " out"));
                }
                listed.add("done");
            }

            @Override
            public void onError(String code, String message) {
                listed.add("queryWifiGroupDeviceList failed: " + code);
            }
        });
        SignInTest.waitFor(() -> !listed.isEmpty());
        // plug1 is checked as the group's member and plug2 is unchecked.
        assertEquals("[plug1 in, plug2 out, done]", listed.toString());
    }
}
