/*
 * Checks the social module's "social" route. It must start SocialActivity for a result from the
 * host. With the wechat platform key and an app id in the bundle, the screen must then finish with
 * RESULT_CANCELED once the main looper has run.
 */
package com.tuya.smart.sociallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.sociallogin.activity.SocialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The social module's "social" route opens the sign-in screen, and the sign-in stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class SocialAppTest {

    @Test
    public void aWechatSignInIsRefusedAndTheScreenCancels() {
        // the Matrix tracer's system-handler hook fails under Robolectric: its status -1 keeps it off
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("platform_key", "social_wechat");
        bundle.putString("wx_app_id", "wx1");
        // Request code 9 makes the route start the screen for a result, so the started intent is
        // read as a for-result start.
        new SocialApp().route(host, "social", bundle, 9);

        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertNotNull(started);
        assertEquals(SocialActivity.class.getName(), started.getComponent().getClassName());
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, started).setup().get();
        // The sign-in attempt and the screen's closing are posted to the main looper, so it is
        // idled before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(social.isFinishing());
        // RESULT_CANCELED is what the host receives for this route.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(social).getResultCode());
    }
}
