/*
 * Checks two React Native modules that the host's package list builds: one lists the current
 * home's devices, the other reports a device's links. Each test starts a CloudServer, points the
 * network layer's cloud URL property at it, clears the session and initializes the launcher agent.
 * tearDown undoes the property, the session and the server. Homes and devices come from
 * DevicePanelTest's helper and modules from module(), and lambdas passed as the modules' callbacks
 * catch the answers. The JavaOnlyArguments shadow makes each map and array the modules create
 * through Arguments a Java-only one that the test can read.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.tuya.smart.rnplugin.tyrcthomedevmanager.TYRCTHomeDevManager;
import com.tuya.smart.rnplugin.tyrcthomedevmanager.TYRCTHomeDevManagerPackage;
import com.tuya.smart.rnplugin.tyrctpaneldevicemanager.TYRCTPanelDeviceManager;
import com.tuya.smart.rnplugin.tyrctpaneldevicemanager.TYRCTPanelDeviceManagerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;
import unnamed.ReactPackageProvider;

/**
 * The home-dev and panel-device modules of the host's package list answer for the home's devices
 * on the cloud's stand-in. React Native's native maps need its native library, which the JVM
 * lacks: here the modules' maps are React Native's Java-only ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class HomeDevModulesTest {
    /**
     * The server for one test: made and started in setUp, stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set from the server after start(), so the URL given is that of the server now running.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test begins signed out, whatever an earlier test left.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property and session, so a later test class finds none
        // of this test's values.
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /** The module that the host's package list makes with its package of this class. */
    private static NativeModule module(Class<?> packageClass) {
        // A fresh context on each call, so the two tests' modules share none.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            // The first package that is an instance of the class wins, and of its modules only the
            // first is returned.
            if (packageClass.isInstance(reactPackage)) {
                return reactPackage.createNativeModules(context).get(0);
            }
        }
        // Null when no package matches; callers cast and use the result without a check, so that
        // case shows up as a NullPointerException.
        return null;
    }

    @Test
    public void theHomeDevModuleListsTheCurrentHomesDevices() throws Exception {
        // Makes the home holding lamp1 and keeps its id for making it current below.
        long homeId = DevicePanelTest.aHomeWithALampAndItsGroup();
        TYRCTHomeDevManager homeDev = (TYRCTHomeDevManager) module(TYRCTHomeDevManagerPackage.class);
        List<Object> answers = new ArrayList<>();
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        // Home 0 is current first, so the list call must fail and pass the error callback a map
        // whose "error" reads "home not exit".
        relation.setCurrentHome(0, "");
        homeDev.getFilterDevList(args -> answers.add("listed"), args -> answers.add(((ReadableMap) args[0]).getString("error")));
        // Only the failure callback ran; a success would have added "listed".
        assertEquals(List.of("home not exit"), answers);
        answers.clear();
        // With the made home current, the success callback gets an array of device maps, read here
        // at entry 0.
        relation.setCurrentHome(homeId, "Harbour");
        homeDev.getFilterDevList(args -> answers.add(args[0]), args -> answers.add("failed"));
        ReadableMap lamp = ((ReadableArray) answers.get(0)).getMap(0);
        assertEquals("lamp1", lamp.getString("devId"));
        assertEquals("dj", lamp.getString("category"));
        // Only the key's presence is checked, not its value.
        assertTrue(lamp.hasKey("switchDp"));
    }

    @Test
    public void thePanelDeviceModuleGivesAWifiDevicesLinks() throws Exception {
        // The home id isn't kept: the module call takes the device's id alone.
        DevicePanelTest.aHomeWithALampAndItsGroup();
        TYRCTPanelDeviceManager panelDevice = (TYRCTPanelDeviceManager) module(TYRCTPanelDeviceManagerPackage.class);
        List<Object> answers = new ArrayList<>();
        // The module takes a single callback, which also gets a map when the device is unknown.
        panelDevice.getDeviceOnlineWithDevId("lamp1", args -> answers.add(args[0]));
        ReadableMap info = (ReadableMap) answers.get(0);
        assertEquals("lamp1", info.getString("devId"));
        ReadableArray links = info.getArray("linkSituation");
        // Two links, LAN before WIFI; the order is asserted as well as the types.
        assertEquals(2, links.size());
        assertEquals("LAN", links.getMap(0).getString("type"));
        assertEquals("WIFI", links.getMap(1).getString("type"));
        answers.clear();
        panelDevice.getDeviceOnlineWithDevId("nobody", args -> answers.add(args[0]));
        // An unknown id gives no error, only an empty linkSituation array.
        assertEquals(0, ((ReadableMap) answers.get(0)).getArray("linkSituation").size());
    }

    /** React Native's maps and arrays for JavaScript, as its Java-only kind. */
    @Implements(value = Arguments.class, isInAndroidSdk = false)
    public static class JavaOnlyArguments {
        /**
         * Shadows Arguments.createMap so modules build a JavaOnlyMap, which can be read on the
         * JVM.
         */
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        /**
         * The same for arrays, so nested arrays in answers, such as linkSituation, can be read
         * with size() and getMap().
         */
        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }

        /** A map made natively: off the device React Native's native library is missing, so the callback gets none. */
        @Implementation
        protected static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
            return null;
        }
    }
}
