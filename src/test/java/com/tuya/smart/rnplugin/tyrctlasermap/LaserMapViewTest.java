/*
 * Both tests build a 100 by 100 laser view from the manager found by name and send a map through
 * setMapData. They then alternate sleeping and idling the main looper until the map layer reports
 * it is ready. Results are read by drawing a layer into a fresh bitmap and sampling pixels at cell
 * centres. The first test checks that a 2 by 2 map fills the view with a 50-pixel square per cell
 * and that the shared map state holds four cells. The second checks that an object sent again
 * without an icon loses its cached one. Native graphics mode makes the bitmaps hold real pixels.
 */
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
import com.tuya.reactnativesweeper.view.sweepercommon.materials.MaterialsView;
import com.tuya.reactnativesweeper.view.sweepercommon.texture.TextureBitmapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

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
            TYRCTLaserMap manager = laserMapManager(activity, context);
            TYRCTLaserView view = manager.createViewInstance(new ThemedReactContext(context, activity));
            // An exact 100 by 100 measure and layout give the view a known size before any data
            // arrives, so the map can be fitted to it.
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);

            // a 2 by 2 map: red, clear / clear, blue
            manager.setMapData(view, JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 1, "y", 1), "width", 2, "height", 2,
                    "data", "[" + Color.RED + ",0,0," + Color.BLUE + "]"));
            // The map layer is a child found by resource id, and its isInit flag is the condition
            // the loop polls.
            LaserMapView map = view.findViewById(ResourceIds.panel_laser_virtual_map_layer);
            // At most 200 rounds of 10 ms; each round idles the main looper, so anything posted to
            // the main thread runs.
            for (int i = 0; i < 200 && !map.isInit(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the map was not drawn", view.isInitMap());
            // The pixel store is a singleton keyed by the view's map id, and width times height, 2
            // by 2, gives 4 entries.
            assertEquals(4, SweeperMapStateManager.getInstance().getMapPixels(view.getMapId()).data.size());

            Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(drawn));
            // A 2 by 2 map fitted to 100 pixels makes each cell 50 pixels, so (25, 25) is the
            // centre of the top-left cell, red; (75, 75) is the bottom-right, blue; and (75, 25)
            // is the top-right, whose colour 0 stays transparent.
            assertEquals(Color.RED, drawn.getPixel(25, 25));
            assertEquals(Color.BLUE, drawn.getPixel(75, 75));
            assertEquals(Color.TRANSPARENT, drawn.getPixel(75, 25));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anObjectSentAgainWithoutAnIconIsNoLongerDrawnWithItsOldIcon() throws InterruptedException {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTLaserMap manager = laserMapManager(activity, context);
            TYRCTLaserView view = manager.createViewInstance(new ThemedReactContext(context, activity));
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);
            LaserMapView map = view.findViewById(ResourceIds.panel_laser_virtual_map_layer);
            MaterialsView objects = view.findViewById(ResourceIds.panel_laser_materials_view);
            // Fresco answers no fetch under Robolectric, so the pet's icon is in as if downloaded.
            TextureBitmapManager icons = ReflectionHelpers.getField(objects.materialController, "fetcher");
            Bitmap petIcon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            petIcon.eraseColor(Color.GREEN);
            icons.bitmapCache.put("http://icons/pet.png", petIcon);

            // a 2 by 2 map (red, clear / clear, blue) with a pet at its origin, the map's centre
            manager.setMapData(view, JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 1, "y", 1), "width", 2, "height", 2,
                    "data", "[" + Color.RED + ",0,0," + Color.BLUE + "]",
                    "materialObject", "{\"data\":[{\"type\":\"pet\",\"x\":0,\"y\":0,\"icon\":\"http://icons/pet.png\"}]}"));
            for (int i = 0; i < 200 && !map.isInit(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // With origin (1, 1) in a 2 by 2 map, the pet at (0, 0) lands at the view's centre
            // (50, 50), which the 20 by 20 green icon covers.
            assertEquals(Color.GREEN, drawn(objects).getPixel(50, 50));

            // the next map (blue, clear / clear, red) has the pet without an icon
            manager.setMapData(view, JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 1, "y", 1), "width", 2, "height", 2,
                    "data", "[" + Color.BLUE + ",0,0," + Color.RED + "]",
                    "materialObject", "{\"data\":[{\"type\":\"pet\",\"x\":0,\"y\":0}]}"));
            // isInit is already true from the first map, so this loop instead waits for the
            // top-left cell to turn from red to blue, which shows the second map has been drawn.
            for (int i = 0; i < 200 && drawn(map).getPixel(25, 25) != Color.BLUE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("the next map was not drawn", Color.BLUE, drawn(map).getPixel(25, 25));
            // The green icon is still cached under its URL, so a transparent centre shows the pet
            // did not keep its old icon from the previous map.
            assertEquals(Color.TRANSPARENT, drawn(objects).getPixel(50, 50));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The laser map's view manager, as the RN host's package list gives it. */
    private static TYRCTLaserMap laserMapManager(Activity activity, ReactApplicationContext context) {
        // Searches every package's view managers by name; the last match wins, and a null result
        // fails the assertion before anything is returned.
        TYRCTLaserMap manager = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                if ("TYRCTLaserMap".equals(viewManager.getName())) {
                    manager = (TYRCTLaserMap) viewManager;
                }
            }
        }
        assertNotNull("TYRCTLaserMap is not in the package list", manager);
        return manager;
    }

    /** What the layer draws in the 100 by 100 view. */
    private static Bitmap drawn(View layer) {
        // Each call draws into a new bitmap, so no sample carries pixels from an earlier draw.
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        return drawn;
    }
}
