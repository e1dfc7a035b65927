/*
 * Builds a Robolectric activity and scans the view managers of every package that
 * ReactPackageProvider returns for the one named TYRCTHueCircleView. It creates a ColorPicker
 * through that manager, sets a hue and reads back the wheel's angle and colour. The controller is
 * torn down in finally, so the activity is released even when an assertion fails.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.widget.colorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The panel's hue wheel comes with the RN host's package list; its "hue" prop, a fraction of the
 * circle from JavaScript, turns the wheel to that many degrees.
 */
@RunWith(RobolectricTestRunner.class)
public class HueCircleViewTest {

    @Test
    public void theHuePropTurnsTheWheel() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTHueCircleViewManager manager = null;
            // No loop breaks early, so if two managers share the name, the last one found wins;
            // the cast throws ClassCastException if that manager has another type.
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTHueCircleView".equals(viewManager.getName())) {
                        manager = (TYRCTHueCircleViewManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTHueCircleView is not in the package list", manager);
            ColorPicker picker = manager.createViewInstance(new ThemedReactContext(context, activity));
            manager.setHue(picker, 0.5f);
            // 0.5 of a full 360-degree turn is 180 degrees; the 0.001 delta absorbs float
            // rounding.
            assertEquals("setHue(0.5) turned the wheel to " + picker.getHue(), 180f, picker.getHue(), 0.001f);
            // Hue 180 at full saturation and value is red 0, green 255, blue 255; with opaque
            // alpha that packs to 0xFF00FFFF.
            assertEquals("the wheel at half a turn is not cyan", 0xFF00FFFF, picker.getColor());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
