/*
 * Builds React Native native modules from the host's package list, each with a
 * ReactApplicationContext whose extra bundle carries a devId, then calls them with JavaOnlyMap and
 * JavaOnlyArray arguments and lambda callbacks. setUp registers an account, creates a home holding
 * lamp1 in the CloudServer, and loads that home's cloud detail into the SDK data manager, so the
 * module and the cloud know the same device. tearDown removes the home and the user and stops the
 * server. The tests idle the main looper inside SignInTest.waitFor until callbacks have answered
 * or data points have arrived, then check the data manager, the cloud or both.
 */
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
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctdevicemultimanager.TYRCTDeviceMultiManager;
import com.tuya.smart.rnplugin.tyrctdevicemultimanager.TYRCTDeviceMultiManagerPackage;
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
import java.util.Map;

import cloud.CloudServer;
import unnamed.ReactPackageProvider;

/**
 * The RN device panel module (TYRCTPanelManager, made by the host's package list): a panel renames a
 * device of the home through the device SDK, and the cloud keeps the new name. The multi-device
 * module (TYRCTDeviceMultiManager) of the same list sends a panel's data points to devices of the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class PanelManagerModuleTest {
    private CloudServer cloud;
    /**
     * Set in setUp from the cloud's answer and used again by tearDown to remove the home.
     */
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
        // The device is then read back through location.get and turned into a HomeBean, so the
        // data manager holds the same lamp1 the cloud has.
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
        // The extra bundle's devId names the device whose page the module is made for.
        context.setExtra(arguments);
        TYRCTPanelManager panel = null;
        // The loop keeps the first module of the last matching package. If none matches, panel
        // stays null and getName throws.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTPanelManagerPackage) {
                panel = (TYRCTPanelManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertEquals("TYRCTPanelManager", panel.getName());
        List<Object> answers = new ArrayList<>();
        // Success records the answer map's "success" field and failure records its first argument,
        // so the expected list is exactly one "TY_SUCCESS".
        panel.renameSubDeviceName(JavaOnlyMap.of("devId", "lamp1", "name", "Desk lamp"),
                args -> answers.add(((JavaOnlyMap) args[0]).getString("success")),
                args -> answers.add(args[0]));
        // Each check first idles the main looper, so callbacks posted to it get to run.
        SignInTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !answers.isEmpty();
        });
        assertEquals(List.of("TY_SUCCESS"), answers);
        // The new name is checked both in the local data manager and in the home detail that the
        // cloud returns.
        assertEquals("Desk lamp", ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").getName());
        JSONObject home = HomeDeviceListTest.call("thing.m.location.get", homeId);
        assertEquals("Desk lamp", home.getJSONArray("deviceList").getJSONObject(0).getString("name"));
    }

    @Test
    public void aPanelAskingTheDpsOfTheDeviceItRemovedIsToldTheDeviceIsGone() throws Exception {
        TYRCTPanelManager panel = (TYRCTPanelManager) module(TYRCTPanelManagerPackage.class, "lamp1");
        List<Object> answers = new ArrayList<>();
        // deleteDeviceInfo takes no device id, so it acts on lamp1, the device in the context's
        // extras.
        panel.deleteDeviceInfo(args -> answers.add(((JavaOnlyMap) args[0]).getString("success")), args -> answers.add(args[0]));
        SignInTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !answers.isEmpty();
        });
        assertEquals(List.of("TY_SUCCESS"), answers);

        // the page, still open, asks its device's data points: the device is no longer held
        answers.clear();
        // No wait comes before the assertion, so the error must be delivered before this call
        // returns.
        panel.getDpDataFromMeshDevice(JavaOnlyMap.of("dpIds", JavaOnlyArray.of("1")),
                args -> answers.add(((JavaOnlyMap) args[0]).getString("error")));
        assertEquals(List.of("lamp1 device not exist"), answers);
    }

    @Test
    public void dpsSentToTwoDevicesAreAnsweredOnceWhenBothTookThem() throws Exception {
        // A second device is added to the cloud and the home detail is loaded again, so lamp2 is
        // also in the data manager.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Hall lamp", "isOnline", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                HomeDeviceListTest.call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        TYRCTDeviceMultiManager multi = (TYRCTDeviceMultiManager) module(TYRCTDeviceMultiManagerPackage.class, "lamp1");
        List<Object> answers = new ArrayList<>();
        // One call sets dp "1" to true on both devices, and every success call adds "sent".
        multi.putDpWithList(JavaOnlyArray.of(
                        JavaOnlyMap.of("devId", "lamp1", "dps", JavaOnlyMap.of("1", true)),
                        JavaOnlyMap.of("devId", "lamp2", "dps", JavaOnlyMap.of("1", true))),
                args -> answers.add("sent"), args -> answers.add(args[0]));
        // The wait ends on both devices holding dp 1 rather than on a callback, so a second
        // success call would already be in answers by the assertion.
        SignInTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return heldDps("lamp1").containsKey("1") && heldDps("lamp2").containsKey("1");
        });
        // a bridge callback may be called once only (React Native throws on a second call)
        assertEquals(List.of("sent"), answers);
    }

    /** The module of the host's package of this type, made for the page of the device. */
    private static NativeModule module(Class<? extends ReactPackage> type, String devId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        Bundle arguments = new Bundle();
        arguments.putString("devId", devId);
        context.setExtra(arguments);
        // The first package that is an instance of type wins, and its first native module is
        // returned. If no package matches, the AssertionError below is thrown.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (type.isInstance(reactPackage)) {
                return reactPackage.createNativeModules(context).get(0);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not in the package list");
    }

    /** The data points the app holds for the device (after the cloud took them). */
    private static Map<String, Object> heldDps(String devId) {
        Map<String, Object> dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
        // A device with no data points yet gives null, so an empty map is returned and containsKey
        // in the wait predicate does not throw.
        return dps == null ? Map.of() : dps;
    }
}
