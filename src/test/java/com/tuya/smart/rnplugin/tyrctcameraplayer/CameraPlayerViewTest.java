/*
 * Seeds the home data cache with one online camera. For each devId it builds a fresh activity
 * whose Intent carries that id, finds the camera player view manager in ReactPackageProvider's
 * list, resumes the host and creates the view. createdView must be non-null for the cached camera
 * and null for a devId the home lacks. viewFor destroys any previous activity before building the
 * next, and tearDown destroys the last one and removes the home.
 */
package com.tuya.smart.rnplugin.tyrctcameraplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The camera's live video view comes with the RN host's package list; it makes its video view for
 * the panel's camera (the activity's devId, known to the home) and none for a device the home lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayerViewTest {
    /**
     * One online camera with empty dps in home 4291; tearDown removes the home by that id.
     */
    private static final String DETAIL = "{\"homeId\":4291,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam4291\",\"name\":\"Gate\",\"productId\":\"p4291\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(4291);
    }

    @Test
    public void thePanelsCameraGetsItsVideoView() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        assertNotNull("the panel's camera gets a video view", viewFor("cam4291").createdView());
        assertNull("a device the home lacks got a video view", viewFor("gone4291").createdView());
    }

    private ThingCameraView viewFor(String devId) {
        // Only one activity is alive at a time: the previous panel is destroyed before the next
        // devId's activity starts.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(TYRCTCameraPlayer.EXTRA_DEVID, devId)).setup();
        Activity activity = controller.get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTCameraPlayer player = null;
        // All packages' view managers are searched; the last one named TYRCTCameraPlayer is kept.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                if ("TYRCTCameraPlayer".equals(viewManager.getName())) {
                    player = (TYRCTCameraPlayer) viewManager;
                }
            }
        }
        assertNotNull("TYRCTCameraPlayer is not in the package list", player);
        // The host is resumed with the activity that carries the devId before createViewInstance
        // is called.
        context.onHostResume(activity);
        // The caller checks createdView on the returned view: non-null for the cached camera, null
        // for an unknown devId.
        return player.createViewInstance(new ThemedReactContext(context, activity));
    }
}
