/*
 * Runs with Robolectric's native graphics, so the map's bitmap holds real pixels that can be read
 * back. The test finds the TYRCTPointMap manager in the host's packages and sends two points
 * through setData. It then reads pixels from the first layer of the map image's LayerDrawable and
 * checks colour, alpha and an empty spot.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.view.pointMap.TYRCTPointMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ReactPackageProvider;

/**
 * The panel's point map comes with the RN host's package list; its "data" prop draws each point in
 * its colour at its cell's corner (radius 1, no space: two pixels a cell) on the map's pinch image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointMapViewTest {

    @Test
    public void theDataPropDrawsThePoints() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTPointMapViewManager manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTPointMap".equals(viewManager.getName())) {
                        manager = (TYRCTPointMapViewManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTPointMap is not in the package list", manager);
            TYRCTPointMap map = manager.createViewInstance(new ThemedReactContext(context, activity));
            // Coordinates are cell indices and colours are hex strings. At two pixels a cell,
            // (10,10) lands at pixel (20,20) and (30,20) lands at pixel (60,40).
            manager.setData(map, JavaOnlyArray.of(JavaOnlyMap.of("x", 10, "y", 10, "color", "#FF0000"),
                    JavaOnlyMap.of("x", 30, "y", 20, "color", "#0000FF")));

            ImageView image = map.findViewById(R.id.iv_point_map);
            // Assumes the image's drawable is a LayerDrawable whose layer 0 is a BitmapDrawable;
            // if either is not, its cast throws ClassCastException.
            LayerDrawable layers = (LayerDrawable) image.getDrawable();
            android.graphics.Bitmap points = ((BitmapDrawable) layers.getDrawable(0)).getBitmap();
            // a round dot's edge pixel: its colour, partly covered
            assertEquals(0xFF0000, points.getPixel(20, 20) & 0xFFFFFF);
            // The second point's corner pixel must be blue; masking with 0xFFFFFF compares only
            // the RGB channels.
            assertEquals(0x0000FF, points.getPixel(60, 40) & 0xFFFFFF);
            // Alpha is checked on its own because the masked compares above ignore it.
            assertTrue(Color.alpha(points.getPixel(20, 20)) > 0);
            // Pixel (40,40) is cell (20,20), where no point was set, so it must stay fully
            // transparent.
            assertEquals(Color.TRANSPARENT, points.getPixel(40, 40));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
