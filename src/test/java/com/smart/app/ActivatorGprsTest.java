package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.activator.home.entrance.ThingConfigManagerImpl;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * A GPRS device's pairing by its scanned id (ThingConfigManagerImpl.activateGprs, the scan and
 * re-pairing entrance): the pairing chain's GPRS link has the cloud bind the device to the current
 * home, and the home page hears it added.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorGprsTest {

    @Test
    public void aGprsDeviceIsBoundToTheHomeByTheCloudAndHandedToTheHomePage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        List<String> added = Collections.synchronizedList(new ArrayList<>());
        IThingDeviceActiveListener homePage = new IThingDeviceActiveListener() {
            @Override
            public void onRoomDataUpdate() {
            }

            @Override
            public void onDeviceActivated(String deviceId) {
            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                added.addAll(devIds);
            }
        };
        ThingDeviceActivatorManager.INSTANCE.registerActiveListener(homePage);
        try {
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "gprs-adder@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Field").getLongValue("homeId");
            relations.updateCurrentInfo(homeId, "Field");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ThingConfigManagerImpl.getInstance().activateGprs(host, "gprs-imei-7", null);
            assertTrue(host.isFinishing());
            SignInTest.waitFor(() -> !added.isEmpty());

            JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            assertEquals(1, devices.size());
            assertEquals("gprs-imei-7", devices.getJSONObject(0).getString("token"));
            assertEquals(Collections.singletonList(devices.getJSONObject(0).getString("devId")), added);
        } finally {
            ThingDeviceActivatorManager.INSTANCE.unregisterActiveListener(homePage);
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
