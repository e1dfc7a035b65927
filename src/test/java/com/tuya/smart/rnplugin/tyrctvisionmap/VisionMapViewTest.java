/*
 * Checks that the vision map view manager from the host's package list draws the "globalData"
 * cells as coloured dots and is ready after its first drawing. Radius 4 at density 1 gives 8-pixel
 * cells. Cell (2,3) therefore lands at pixel (16,24) and cell (10,5) at (80,40). Pixel (48,24),
 * the empty cell (6,3), must stay transparent. The view is measured, laid out and drawn to a 200
 * by 200 bitmap with native graphics, so the pixels can be read. The activity is torn down in
 * finally even when an assertion fails.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ReactPackageProvider;

/**
 * The sweeper's vision map comes with the RN host's package list; its "globalData" prop draws each
 * cell as a dot of its colour, a cell being the diameter that the "radius" prop gives, and the
 * first drawing makes the map ready.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionMapViewTest {

    @Test
    public void theGlobalDataPropDrawsTheMapsCells() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            // as the panel's RN host does before it shows a page
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(activity);
            TYRCTVisionMap manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                // Searches the view managers of every package by name, since it is not known which
                // package provides this one.
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTVisionMap".equals(viewManager.getName())) {
                        manager = (TYRCTVisionMap) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTVisionMap is not in the package list", manager);
            // Created directly through the manager with a themed context, as the RN host would
            // create it for a page.
            TYRCTVisionView map = manager.createViewInstance(new ThemedReactContext(context, activity));
            // density 1: radius 4 gives cells 8 pixels wide
            manager.setRadius(map, 4f);
            // Red at cell (2,3) and blue at cell (10,5); every other cell is left undrawn.
            manager.setGlobalData(map, JavaOnlyArray.of(JavaOnlyMap.of("x", 2, "y", 3, "color", "#FF0000"),
                    JavaOnlyMap.of("x", 10, "y", 5, "color", "#0000FF")));

            // Exactly 200 by 200, which fits both cells: the blue one starts at 80 pixels.
            map.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            map.layout(0, 0, 200, 200);
            Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(shown));

            // 2 times 8 gives 16 and 3 times 8 gives 24, the red cell's top-left pixel.
            assertEquals(Color.RED, shown.getPixel(16, 24));
            // 10 times 8 gives 80 and 5 times 8 gives 40, the blue cell's top-left pixel.
            assertEquals(Color.BLUE, shown.getPixel(80, 40));
            // Cell (6,3) has no data, so its pixel at (48,24) must stay transparent.
            assertEquals(Color.TRANSPARENT, shown.getPixel(48, 24));
            assertTrue("the drawn map is not ready", map.isInitMap());
        } finally {
            // Runs even if an assertion fails, so the activity is not left running for later
            // tests.
            controller.pause().stop().destroy();
        }
    }
}
