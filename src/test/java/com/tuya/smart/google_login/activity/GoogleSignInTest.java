/*
 * Routes google_social with the social_google platform key from a plain activity and checks that
 * GoogleActivity is started. It then builds GoogleActivity and checks that it starts the account
 * picker for a result with request code 1001. Sending that request back as RESULT_CANCELED with no
 * data makes the activity finish and show a Login failed toast. Before each test a googleAppKey
 * entry is written into PackConfig's static values map.
 */
package com.tuya.smart.google_login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The sign-in screen's Google item (route google_social) opens Google's account picker; with no
 * Play services behind it the picker gives no account, so the sign-in fails and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    @Before
    public void start() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the app's Google key, as a package that offers Google sign-in gives it
        Map<String, Object> values = ReflectionHelpers.getStaticField(PackConfig.class, "values");
        // The map is static and shared, so this entry stays for later tests in the same process,
        // and put replaces any value already under that key.
        values.put("googleAppKey", "1234-test.apps.googleusercontent.com");
    }

    @Test
    public void googleSignInWithoutPlayServicesFails() {
        Activity signInScreen = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(signInScreen, "google_social").putString("platform_key", "social_google"));
        Intent started = shadowOf(signInScreen).getNextStartedActivity();
        assertEquals(GoogleActivity.class.getName(), started.getComponent().getClassName());

        GoogleActivity google = Robolectric.buildActivity(GoogleActivity.class, started).setup().get();
        ShadowActivity.IntentForResult pickerStart = shadowOf(google).getNextStartedActivityForResult();
        // The result below has to be tied to this same request, so its code is pinned here.
        assertEquals(1001, pickerStart.requestCode);
        Intent picker = pickerStart.intent;

        // receiveResult finds the recorded request by its intent, so the captured picker intent is
        // passed back. Canceled with null data stands for a picker that returned no account.
        shadowOf(google).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // The failure handling is drained from the main looper before the finishing state and the
        // toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(google.isFinishing());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
    }
}
