package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.user.bean.User;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in user's launch: once the privacy terms are agreed, the launch screen routes to the
 * home screen instead of the sign-in guide (terms agreed in an earlier run stay agreed), and the
 * home screen, a Hilt entry point of the app's component, starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedInLaunchTest {

    @After
    public void signOut() throws InterruptedException {
        StartApp.closeAll();
        // the user manager is a process-wide singleton: the next test starts signed out
        ThingUserManager.getInstance().removeUser();
    }

    @Test
    public void signedInLaunchRoutesToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setSid("sid-1");
        ThingUserManager.getInstance().saveUser(user);

        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.calverex.smart.hometab.activity.FamilyHomeActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.get().isFinishing());
        // the home screen goes with the test, so its family observers don't hear later tests' homes
        home.pause().stop().destroy();
    }

    @Test
    public void signedOutHomeScreenHandsOnToSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent().setClassName(app, "com.calverex.smart.hometab.activity.FamilyHomeActivity");
        // the social module's route (socialLayout) beats the trace library, whose ActivityThread
        // hook Robolectric lacks: the library is stopped here
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);

        // no user: the home screen signs out (clearing the device list), closes and opens the
        // sign-in route that the login event service names, the sign-in guide
        Activity activity = StartApp.start(home);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.calverex.smart.login.base.activity.GuideActivity", next.getComponent().getClassName());
    }
}
