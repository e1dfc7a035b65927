package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app starts from its manifest, and a fresh install, once the user agrees to the privacy
 * terms on the launch screen, reaches the sign-in guide. Like the start command it runs with native
 * graphics, which gives it a sandbox of its own: the app keeps the privacy agreement and the open
 * screens per process, so a fresh install starts fresh and leaves the other tests' app untouched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreshInstallTest {

    @Test
    public void freshInstallReachesTheSignInGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.calverex.smart.splash.activity.SplashActivity", launch.getComponent().getClassName());

        Activity splash = StartApp.start(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy != null && privacy.isShowing());
        privacy.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.calverex.smart.login.base.activity.GuideActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
