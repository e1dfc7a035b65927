/*
 * Registers two cameras with Robolectric's camera shadow and finds the camera view manager among
 * the view managers of the plugin's package. It then builds a view, applies props the way the
 * bridge sends them, and attaches the view to a live activity. The result is read from the id that
 * the shadow recorded as last opened. Camera info registered through the shadow is static, so
 * tearDown clears it and shuts the activity down after each test.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.hardware.Camera;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.rnplugin.tyrctcameraviewmanager.camera.RNCameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import unnamed.ReactPackageProvider;

/**
 * The phone camera's preview view comes with the RN package list; on screen it opens the camera
 * that JavaScript's "type" prop picks.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class CameraViewManagerTest {
    /**
     * Kept in a field rather than a local so tearDown can pause, stop and destroy the activity
     * even when an assertion fails midway; it is null if a test failed before building it.
     */
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void theFrontTypeOpensTheFrontCamera() {
        // Id 0 faces back and id 1 faces front, so a last opened id of 1 can only mean the
        // front-facing camera was picked.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTCameraViewManager manager = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (!(reactPackage instanceof TYRCTCameraViewManagerPackage)) {
                continue;
            }
            // Only this plugin's package is searched; inside it the manager is matched by its
            // JavaScript-facing name, and a later match would overwrite an earlier one.
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                if ("TYRCTCameraViewManager".equals(viewManager.getName())) {
                    manager = (TYRCTCameraViewManager) viewManager;
                }
            }
        }
        assertNotNull("TYRCTCameraViewManager is not in the package list", manager);
        RNCameraView view = manager.createViewInstance(new ThemedReactContext(context, activity));
        // Going through updateProperties with a diff map reaches the prop setters by their prop
        // names, just as a bridge update would; flashMode is sent alongside type.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("type", "front", "flashMode", "auto")));
        // The assertion runs only after the view is in the activity's content, which is where the
        // test expects the camera to be opened.
        activity.setContentView(view);
        assertEquals("the front camera is open", 1, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * Stores the info under the given id in Robolectric's static camera list, where getCameraInfo
     * and getNumberOfCameras read it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
