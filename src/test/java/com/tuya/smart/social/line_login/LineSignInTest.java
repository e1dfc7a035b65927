/*
 * Checks LINE sign-in through the plug-in that SocialLoginPluginManager returns. startLogin opens
 * TuyaLineLoginActivity. That screen must start LINE's login for a result with request code 1000,
 * the login action and the channel id passed in. When it is given RESULT_OK with an empty intent,
 * the screen must finish without calling the listener for success or for an error.
 */
package com.tuya.smart.social.line_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.linecorp.linesdk.auth.LineLoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * LINE sign-in through the LINE plug-in of the component table: its screen asks LINE's sign-in
 * with the app's channel; LINE's stand-in refuses, so the screen closes and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LineSignInTest {

    @Test
    public void lineSignInIsRefusedAndTheScreenCloses() {
        IThingLineLogin lineLogin = SocialLoginPluginManager.getLineLogin();
        assertNotNull(lineLogin);
        List<String> outcomes = new ArrayList<>();
        Activity signInScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // "line-channel" is the channel id, which must come back as the "channelId" extra of
        // LINE's login intent.
        lineLogin.startLogin(signInScreen, "TH", "line-channel", false, new IThingSocialLoginListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onError(String code, String error) {
                outcomes.add("error");
            }
        });
        // The sign-in screen only records the start, so the LINE screen is built next from that
        // same intent.
        Intent started = shadowOf(signInScreen).getNextStartedActivity();
        assertEquals(TuyaLineLoginActivity.class.getName(), started.getComponent().getClassName());

        TuyaLineLoginActivity line = Robolectric.buildActivity(TuyaLineLoginActivity.class, started).setup().get();
        ShadowActivity.IntentForResult lineStart = shadowOf(line).getNextStartedActivityForResult();
        assertEquals(1000, lineStart.requestCode);
        assertEquals(LineLoginApi.ACTION_LOGIN, lineStart.intent.getAction());
        assertEquals("line-channel", lineStart.intent.getStringExtra("channelId"));

        // An empty result intent carries no sign-in data, so the screen finishes and reports
        // nothing.
        shadowOf(line).receiveResult(lineStart.intent, Activity.RESULT_OK, new Intent());
        assertTrue(line.isFinishing());
        // Neither onSuccess nor onError ran, so no outcome was recorded.
        assertTrue(outcomes.isEmpty());
    }
}
