/*
 * Checks the multi-camera React Native module end to end. setUp seeds a home with a camera
 * (cam871) and a plug (plug871), then picks the module out of the host's React packages by its
 * name. Each test calls a module method with a devId map and its callbacks, and waitFor pumps the
 * main looper until exactly one error answer has come. The connect test then reads isConnected, so
 * it relies on the failed connect leaving the camera unconnected. tearDown releases cam871's link
 * and removes the home, so the next test starts without either.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.middleware.p2p.UnreachableCameraP2P;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.MultiCameraTRCTManager;
import com.calverex.smart.panel.HomeDevModulesTest;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctmulticameramanager.TYRCTMultiCameraManager;
import com.tuya.smart.rnplugin.tyrctmulticameramanager.TYRCTMultiCameraManagerPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ReactPackageProvider;

/**
 * The multi-camera panel's module comes with the host's package list and runs each call on the
 * device's camera (TRCTFactory's MultiCameraTRCTManager through RNCameraLinker): a connect to a
 * camera of the home reaches its P2P camera (the stand-in, which can't be reached) and the panel is
 * told the failure with its code; a device that is no camera is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = HomeDevModulesTest.JavaOnlyArguments.class)
public class MultiCameraModuleTest {
    /**
     * The two devices differ in skills and category, and the tests expect cam871 to be handled as
     * a camera and plug871 not.
     */
    private static final String DETAIL = "{\"homeId\":871,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam871\",\"name\":\"Porch\",\"productId\":\"p871\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"plug871\",\"name\":\"Plug\",\"productId\":\"p872\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"cz\"}}]}";

    /**
     * Built in setUp from the Robolectric application and handed to each package's
     * createNativeModules; tearDown ends it with onHostDestroy.
     */
    private ReactApplicationContext context;
    /**
     * Stays null unless a TYRCTMultiCameraManagerPackage yields a module named
     * TYRCTMultiCameraManager, and setUp's assertNotNull then fails the test.
     */
    private TYRCTMultiCameraManager module;

    @Before
    public void setUp() {
        // The network context is set and the user agreement started first, ahead of the launcher
        // agent's init.
        Application app = RuntimeEnvironment.getApplication();
        FenriRaNetWork.mAppContext = app;
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(app);
        ((com.calverex.smart.home.sdk.internal.ThingHomeDataManager) ThingHomeSdk.getDataInstance())
                .putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        context = new ReactApplicationContext(app);
        // Walks every package the host lists; if more than one matching module turned up, the last
        // one found would be kept.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTMultiCameraManagerPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if ("TYRCTMultiCameraManager".equals(m.getName())) {
                        module = (TYRCTMultiCameraManager) m;
                    }
                }
            }
        }
        assertNotNull("TYRCTMultiCameraManager in ReactPackageProvider's packages", module);
    }

    @After
    public void tearDown() {
        // The host is destroyed first, then the linker releases the link that connect made for
        // cam871.
        context.onHostDestroy();
        com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker.getInstance().release("cam871");
        ((com.calverex.smart.home.sdk.internal.ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(871);
    }

    private static JavaOnlyMap device(String devId) {
        JavaOnlyMap options = new JavaOnlyMap();
        options.putString("devId", devId);
        return options;
    }

    /**
     * Tries at most 100 rounds, idling the main looper and sleeping 20 ms each, so it gives up
     * after about two seconds; it then requires exactly one answer, so none or a second one fails
     * the assertion.
     */
    private static ReadableMap waitFor(List<Object> told) throws InterruptedException {
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("answers told", 1, told.size());
        return (ReadableMap) told.get(0);
    }

    @Test
    public void aCameraOfTheHomeIsConnectedThroughItsP2PCameraAndTheFailureIsToldWithItsCode() throws Exception {
        // Copy-on-write lists, so the callbacks can add answers from a thread other than the
        // test's while waitFor reads them.
        List<Object> succeeded = new CopyOnWriteArrayList<>();
        List<Object> failed = new CopyOnWriteArrayList<>();
        // Each callback keeps args[0], the one map the module passes back; the separate lists let
        // the test check that only the failure came.
        module.connect(device("cam871"), args -> succeeded.add(args[0]), args -> failed.add(args[0]));
        ReadableMap error = waitFor(failed);
        // The error map carries both the failure code and the devId it concerns.
        assertEquals("connect(cam871) errCode", UnreachableCameraP2P.ERROR_UNREACHABLE, error.getInt("errCode"));
        assertEquals("cam871", error.getString("devId"));
        assertEquals(0, succeeded.size());

        List<Object> connected = new CopyOnWriteArrayList<>();
        // No waiting here: connected.get(0) is read at once, so the module has to answer
        // isConnected on the calling thread or the read throws.
        module.isConnected(device("cam871"), args -> connected.add(args[0]));
        assertEquals("isConnected(cam871) after the failed connect", Boolean.FALSE, connected.get(0));
    }

    @Test
    public void aDeviceThatIsNoCameraIsToldSo() throws Exception {
        List<Object> failed = new CopyOnWriteArrayList<>();
        // The success callback is null, since only the error path is expected for a device that is
        // no camera.
        module.startPreview(device("plug871"), null, args -> failed.add(args[0]));
        ReadableMap error = waitFor(failed);
        assertEquals("startPreview(plug871) errCode", MultiCameraTRCTManager.ERROR_NO_CAMERA, error.getInt("errCode"));
    }
}
