package com.tuya.smart.rnplugin.tyrctlasermap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.reactnativesweeper.view.laserMap.LaserMapView;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ReactPackageProvider;
import unnamed.ResourceIds;

/**
 * The sweeper's laser map comes with the RN host's package list; its "mapData" prop (the map's
 * cells as colours, width by height) goes through the parse queue and is drawn fitted into the
 * view, each cell a square of its colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaserMapViewTest {

    @Test
    public void theMapDataPropDrawsTheMap() throws InterruptedException {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTLaserMap manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTLaserMap".equals(viewManager.getName())) {
                        manager = (TYRCTLaserMap) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTLaserMap is not in the package list", manager);
            TYRCTLaserView view = manager.createViewInstance(new ThemedReactContext(context, activity));
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);

            // a 2 by 2 map: red, clear / clear, blue
            manager.setMapData(view, JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 1, "y", 1), "width", 2, "height", 2,
                    "data", "[" + Color.RED + ",0,0," + Color.BLUE + "]"));
            LaserMapView map = view.findViewById(ResourceIds.panel_laser_virtual_map_layer);
            for (int i = 0; i < 200 && !map.isInit(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the map was not drawn", view.isInitMap());
            assertEquals(4, SweeperMapStateManager.getInstance().getMapPixels(view.getMapId()).data.size());

            Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(drawn));
            assertEquals(Color.RED, drawn.getPixel(25, 25));
            assertEquals(Color.BLUE, drawn.getPixel(75, 75));
            assertEquals(Color.TRANSPARENT, drawn.getPixel(75, 25));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
