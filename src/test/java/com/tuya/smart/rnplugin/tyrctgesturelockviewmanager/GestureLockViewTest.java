/*
 * Finds the gesture lock view manager by name and creates a view on a themed context whose
 * getJSModule proxy keeps every JavaScript call's arguments. The password is then set to "123".
 * Two measure-and-layout passes at 900 by 900, plus one draw, prepare the drawing pad, whose touch
 * handler then receives synthetic touch sequences. Each drawn pattern must send one onGestureEnd
 * event carrying the pattern as digits. The pad's isError flag tells whether the pattern matched
 * the password.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.GesturePasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The gesture lock view of the RN host's package list: a pattern drawn across its dots is checked against the
 * "password" prop (a wrong one shows the error) and sent to JavaScript as onGestureEnd.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge",
        shadows = com.calverex.smart.panel.RouteGatewayModuleTest.JavaOnlyArguments.class)
public class GestureLockViewTest {

    @Test
    public void aDrawnPatternIsCheckedAndSentToJavaScript() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            // Each entry is the whole argument array of one call; for receiveEvent, index 1 is the
            // event name and index 2 the payload map.
            List<Object[]> events = new ArrayList<>();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            // Installed on the themed context handed to createViewInstance, so event calls made
            // through the view's context are caught.
            ThemedReactContext themed = new ThemedReactContext(context, activity) {
                @Override
                public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                            (proxy, method, args) -> events.add(args)));
                }
            };
            TYRCTGestureLockViewManager manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTGestureLockViewManager".equals(viewManager.getName())) {
                        manager = (TYRCTGestureLockViewManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTGestureLockViewManager is not in the package list", manager);
            GesturePasswordView view = manager.createViewInstance(themed);
            manager.setPassword(view, "123");
            // the first pass makes the dots, the second lays them out; drawing gives the pad its canvas
            for (int pass = 0; pass < 2; pass++) {
                // requestLayout before each pass keeps measure and layout from being skipped as
                // already done.
                view.requestLayout();
                view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 900, 900);
            }
            view.draw(new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888)));
            // Touches go to the pad itself rather than to the outer view.
            Drawl drawl = view.getContent().getDrawl();

            // the top row, left to right: the password
            draw(drawl, 150, 150, 450, 150, 750, 150);
            // The touch points are the dot centres of a 3 by 3 grid over 900 pixels (150, 450,
            // 750), numbered row by row from 1, so the top row reads "123" and matches the
            // password.
            assertEquals(1, events.size());
            assertEquals("onGestureEnd", events.get(0)[1]);
            assertEquals("123", ((ReadableMap) events.get(0)[2]).getString("password"));
            assertFalse(drawl.isError);

            // the left column: another pattern, shown as an error and sent all the same
            draw(drawl, 150, 150, 150, 450, 150, 750);
            // Down the left column the dots are 1, 4 and 7, so the payload is "147"; the event is
            // still sent even though the pattern does not match, and isError turns true.
            assertEquals("147", ((JavaOnlyMap) events.get(1)[2]).getString("password"));
            assertTrue(drawl.isError);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sends a down at the first point, a move to each later point and an up at the last; all
     * events share one timestamp and metaState 0. Points come as x, y pairs, so at least one whole
     * pair is needed.
     */
    private static void draw(View view, int... xy) {
        long time = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
