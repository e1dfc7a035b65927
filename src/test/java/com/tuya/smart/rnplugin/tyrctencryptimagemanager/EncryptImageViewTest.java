package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The encrypted image view comes with the RN host's package list: a plain image takes the scale
 * type asked for, an encrypted one (a path and a key) is asked of the pipeline and stretched to the
 * view whatever scale type is asked. (Fresco's pipeline answers no request under Robolectric, so
 * the load events are not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptImageViewTest {

    @Test
    public void anEncryptedImageIsAskedForAndFillsTheView() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            Fresco.initialize(activity.getApplication());
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTEncryptImageManager manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTEncryptImageManager".equals(viewManager.getName())) {
                        manager = (TYRCTEncryptImageManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTEncryptImageManager is not in the package list", manager);
            ThemedReactContext themed = new ThemedReactContext(context, activity);

            EncryptImageView plain = manager.createViewInstance(themed);
            manager.setScaleType(plain, 6);
            assertEquals(ScalingUtils.ScaleType.CENTER_CROP, plain.getHierarchy().getActualImageScaleType());

            EncryptImageView encrypted = manager.createViewInstance(themed);
            manager.setEncryptPath(encrypted, "file:///nowhere/snapshot.jpg");
            manager.setEncryptKey(encrypted, "0123456789abcdef");
            manager.setScaleType(encrypted, 6);
            assertEquals(ScalingUtils.ScaleType.FIT_XY, encrypted.getHierarchy().getActualImageScaleType());
            assertNotNull("no image asked for", encrypted.getController());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
