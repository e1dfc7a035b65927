/*
 * Builds an activity and finds the chart marker manager among the view managers of every package
 * that the provider lists. It makes a marker and calls the offset setter directly with a map. The
 * assertions compare the view's translation on each axis with the offset's values at zero
 * tolerance. The activity is torn down in finally, whatever the outcome.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChartMarkerView;
import unnamed.ReactPackageProvider;

/**
 * The chart marker comes with the RN host's package list; its "offset" prop ("X" and "y", as
 * JavaScript spells them) moves the marker's hint from its point.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartMarkerViewTest {

    @Test
    public void theOffsetPropMovesTheMarker() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTChartMarkerManager manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    // Matched by class rather than by name, across all packages; if several
                    // matched, the last one found wins.
                    if (viewManager instanceof TYRCTChartMarkerManager) {
                        manager = (TYRCTChartMarkerManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTChartMarker is not in the package list", manager);
            ChartMarkerView marker = manager.createViewInstance(new ThemedReactContext(context, activity));
            // The keys keep JavaScript's mixed case, upper-case "X" and lower-case "y". The values
            // are doubles, as the bridge gives numbers, and are expected unscaled: 4.0 to
            // translationX 4 and -12.0 to translationY -12.
            manager.setOffset(marker, JavaOnlyMap.of("X", 4.0, "y", -12.0));
            assertEquals("setOffset moved the marker across to " + marker.getTranslationX(), 4f,
                    marker.getTranslationX(), 0f);
            assertEquals("setOffset moved the marker down to " + marker.getTranslationY(), -12f,
                    marker.getTranslationY(), 0f);
        } finally {
            // Runs even after a failed assertion, so the activity never outlives the test.
            controller.pause().stop().destroy();
        }
    }
}
