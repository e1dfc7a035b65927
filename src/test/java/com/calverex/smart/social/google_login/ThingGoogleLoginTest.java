/*
 * Follows the Google login through two activity hops under Robolectric. The plug-in's login starts
 * ThingGoogleLoginActivity for a result from a plain caller activity. That activity in turn starts
 * the account picker for a result. The test rebuilds the second activity from the captured intent,
 * answers the picker with a cancel and reads back the result it finishes with.
 */
package com.calverex.smart.social.google_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sociallogin_api.IThingGoogleLoginPlugin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Google login plug-in (from the component table) opens its Google step, which shows Google's
 * account picker; with no Play services behind it the picker gives no account, so the step ends
 * with no token to sign in with.
 */
@RunWith(RobolectricTestRunner.class)
public class ThingGoogleLoginTest {

    @Test
    public void googleLoginWithoutPlayServicesGivesNoToken() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener does nothing. The outcome is read from the recorded intents and the
        // activity's result, not from these callbacks.
        PluginManager.service(IThingGoogleLoginPlugin.class).getGoogleLoginInstance()
                .login(caller, "client-1", "1234-test.apps.googleusercontent.com", new IThingSocialLoginListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        // Robolectric records activities started for a result instead of launching them, so the
        // login step is taken from the caller's shadow queue.
        ShadowActivity.IntentForResult googleStep = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1001, googleStep.requestCode);
        assertEquals(ThingGoogleLoginActivity.class.getName(), googleStep.intent.getComponent().getClassName());

        // The recorded intent is used as is, so the activity gets exactly the extras the login
        // call put in it.
        ThingGoogleLoginActivity google = Robolectric.buildActivity(ThingGoogleLoginActivity.class, googleStep.intent).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(google).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);
        // receiveResult matches the intent to its recorded request, so the activity's result
        // handling sees request code 1001 with RESULT_CANCELED and no data.
        shadowOf(google).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        assertTrue(google.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(google).getResultCode());
        // The result intent is read directly, so a cancel must still set one. A null result intent
        // would end the test with a NullPointerException.
        assertFalse(shadowOf(google).getResultIntent().hasExtra("googleToken"));
    }
}
