/*
 * Routes "social" from a bare host activity with a platform key, a bundle holding an app id, and
 * request code 7. It then builds SocialActivity from the recorded intent. The test expects the
 * started component to be SocialActivity with the code unchanged, and expects the activity to
 * finish with RESULT_CANCELED once the main looper has run.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.sociallogin.activity.SocialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The sign-in screen's WeChat button routes "social" as LoginActivity does: the page table opens the social step. */
@RunWith(RobolectricTestRunner.class)
public class SocialRouteTest {

    @Test
    public void theSocialRouteOpensTheSocialStep() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // This class has no setup method, so the launcher is initialised inside the test, after
        // AppMethodBeat's status is set.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlBuilder route = UrlRouter.makeBuilder(host, "social").putString("platform_key", "social_wechat");
        Bundle bundle = new Bundle();
        bundle.putString("wx_app_id", "wx1");
        // The request code and extras are set on the builder before execute, so they go out on the
        // started intent.
        route.setRequestCode(7);
        route.putExtras(bundle);
        UrlRouter.execute(route);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Only the class name of the started component is compared.
        assertEquals(SocialActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, started.intent).setup().get();
        // Idling the main looper lets work the activity queued during setup run before its
        // finishing state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(social.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(social).getResultCode());
    }
}
