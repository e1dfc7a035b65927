package com.smart.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (README): starts the app under Robolectric from its manifest, runs the
 * launcher, prints which screen shows and where it routes, and saves a PNG of each screen under
 * target/ (target/start-1.png is the launch screen). On a fresh install the launch screen asks
 * for the privacy terms first; the run agrees to them, as a user would, to go on.
 *
 *   mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = start(intent);
            System.out.println("Screen " + screen + ": " + activity.getClass().getName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            File png = new File("target", "start-" + screen + ".png");
            save(activity, dialogShown ? dialog : null, png);
            System.out.println("  saved " + png.getPath() + (dialogShown ? " (with its dialog)" : ""));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && dialogShown) {
                View agree = dialog.findViewById(android.R.id.button1);
                if (agree != null) {
                    System.out.println("  agrees to the dialog");
                    agree.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("  starts " + intent);
                intent = null;
            }
            if (intent != null) {
                System.out.println("  routes to " + intent.getComponent().getClassName());
            }
        }
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /**
     * Destroys the screens that start opened (a test's @After): a screen's own timers (the code
     * page's resend countdown ticks on a pool thread for a minute) end with the test instead of
     * posting to a later test's main looper.
     */
    static void closeAll() throws InterruptedException {
        for (ActivityController<? extends Activity> controller : STARTED) {
            controller.destroy();
        }
        STARTED.clear();
        // a tick already under way when its timer stopped posts once more
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the activity's window, and the dialog's window on top of it, into a PNG.
     */
    static void save(Activity activity, Dialog dialog, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
