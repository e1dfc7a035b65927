package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManagerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.ReactPackageProvider;

/**
 * The RN device panel module (TYRCTPanelManager, made by the host's package list): a panel renames a
 * device of the home through the device SDK, and the cloud keeps the new name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class PanelManagerModuleTest {
    private CloudServer cloud;
    private long homeId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "panel@example.com", "passwd", "secret").getString("sid"));
        homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Lamp", "isOnline", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                HomeDeviceListTest.call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aPanelRenamesItsDeviceInTheCloud() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        Bundle arguments = new Bundle();
        arguments.putString("devId", "lamp1");
        context.setExtra(arguments);
        TYRCTPanelManager panel = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTPanelManagerPackage) {
                panel = (TYRCTPanelManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertEquals("TYRCTPanelManager", panel.getName());
        List<Object> answers = new ArrayList<>();
        panel.renameSubDeviceName(JavaOnlyMap.of("devId", "lamp1", "name", "Desk lamp"),
                args -> answers.add(((JavaOnlyMap) args[0]).getString("success")),
                args -> answers.add(args[0]));
        SignInTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !answers.isEmpty();
        });
        assertEquals(List.of("TY_SUCCESS"), answers);
        assertEquals("Desk lamp", ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").getName());
        JSONObject home = HomeDeviceListTest.call("thing.m.location.get", homeId);
        assertEquals("Desk lamp", home.getJSONArray("deviceList").getJSONObject(0).getString("name"));
    }
}
