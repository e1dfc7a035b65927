/*
 * Puts one home with an online camera device into the home data cache, starts an activity whose
 * Intent carries that camera's devId, and takes the camera manager module from
 * ReactPackageProvider's package list. After initialize and onHostResume, connect is called with
 * two callbacks that write to separate slots, so the test can tell which of them fired. tearDown
 * destroys the host context and then the activity, and removes the home, whether or not the test
 * passed.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The RN camera module comes with the package list; on the panel of a camera of the home, its
 * connect goes to the camera's P2P link, which the device stand-in can't reach: the failure callback
 * gets the link's error code, and success is never called.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraManagerModuleTest {
    /**
     * A one-device home whose camera is online and has empty dps; tearDown removes it by this
     * homeId.
     */
    private static final String DETAIL = "{\"homeId\":4292,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam4292\",\"name\":\"Porch\",\"productId\":\"p4292\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    private ActivityController<Activity> controller;
    private ReactApplicationContext context;

    @After
    public void tearDown() {
        // The null checks cover a test that failed before these fields were assigned.
        if (context != null) {
            context.onHostDestroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(4292);
    }

    @Test
    public void connectEndsOnTheUnreachableCamera() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // The devId extra tells the module which camera the panel is for.
        controller = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(TYRCTCameraManager.EXTRA_DEVID, "cam4292")).setup();
        Activity activity = controller.get();
        context = new ReactApplicationContext(activity.getApplication());
        TYRCTCameraManager module = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (!(reactPackage instanceof TYRCTCameraManagerPackage)) {
                continue;
            }
            for (NativeModule nativeModule : reactPackage.createNativeModules(context)) {
                if ("TYRCTCameraManager".equals(nativeModule.getName())) {
                    module = (TYRCTCameraManager) nativeModule;
                }
            }
        }
        assertNotNull("TYRCTCameraManager is not in the package list", module);
        // The module is initialised and the host resumed with this activity before connect is
        // called.
        module.initialize();
        context.onHostResume(activity);

        Object[] answer = new Object[2];
        // answer[0] records success (its first argument, or an empty string when called with
        // none); answer[1] records the failure's first argument.
        module.connect(args -> answer[0] = args.length > 0 ? args[0] : "", args -> answer[1] = args[0]);
        assertNull("connect succeeded on a camera that can't be reached", answer[0]);
        assertNotNull("connect gave no answer", answer[1]);
        // Only a negative number counts as the link's error code; any other failure value fails
        // the test with it shown in the message.
        assertTrue("connect failed with " + answer[1], answer[1] instanceof Number && ((Number) answer[1]).intValue() < 0);
    }
}
