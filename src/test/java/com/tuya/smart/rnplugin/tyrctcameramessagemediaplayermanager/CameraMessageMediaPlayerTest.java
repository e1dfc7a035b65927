/*
 * Finds the cloud video player view manager among the view managers of every package in
 * ReactPackageProvider's list and creates its view. The view is laid out at 400 by 300 in a
 * started activity, then double-tapped at one point. The scale of the inner render view is read
 * twice: after a double tap with the prop unset, when it must stay 1, and after
 * setDoubleClick(view, true), when it must equal the view's maximum scale factor. The activity
 * controller is torn down in finally, so a failed assertion still destroys it.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemediaplayermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The camera message's cloud video player view comes with the RN host's package list; its view is
 * created with its render view, and its "doubleClick" prop lets a double tap zoom the video.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageMediaPlayerTest {

    @Test
    public void doubleClickPropLetsADoubleTapZoom() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
            TYRCTCameraMessageMediaPlayerManager manager = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
                // Every package's view managers are searched, not just one package class, and the
                // last manager with that name is kept.
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    if ("TYRCTCameraMessageMediaPlayerManager".equals(viewManager.getName())) {
                        manager = (TYRCTCameraMessageMediaPlayerManager) viewManager;
                    }
                }
            }
            assertNotNull("TYRCTCameraMessageMediaPlayerManager is not in the package list", manager);
            ThingCameraView view = manager.createViewInstance(new ThemedReactContext(context, activity));
            // createdView is the inner render view, whose scale shows whether a zoom happened.
            assertNotNull("createViewInstance made no render view", view.createdView());
            // Attaching and laying out at 400 by 300 gives the view a size, so touches at (50, 50)
            // land inside it.
            activity.setContentView(view);
            view.layout(0, 0, 400, 300);
            View monitor = (View) view.createdView();

            doubleTap(view);
            // A delta of 0 means the scale must be exactly 1.
            assertEquals("a double tap zoomed with doubleClick unset", 1f, monitor.getScaleX(), 0f);

            manager.setDoubleClick(view, true);
            doubleTap(view);
            assertEquals("a double tap did not zoom with doubleClick on", view.getMaxScaleFactor(),
                    monitor.getScaleX(), 0f);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Two down/up pairs at (50, 50), 100 ms apart, each press lasting 20 ms; obtained events are
     * recycled after dispatch.
     */
    private static void doubleTap(ThingCameraView view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 100}) {
            MotionEvent down = MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0);
            MotionEvent up = MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 50, 50, 0);
            view.dispatchTouchEvent(down);
            view.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }
    }
}
