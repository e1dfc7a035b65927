/*
 * Routes bind_google from a plain activity and checks that it starts
 * GoogleAssistantBindStatusActivity. It then builds that screen from the started intent and checks
 * that the skill name reaches the warning text. Calling the presenter's openUrlInGoogleApp with
 * the screen's dpLink must start the web view activity with the same link in its Uri extra. So the
 * dp_link and skill values put in the route bundle flow through the intent into both the text and
 * the relink.
 */
package com.tuya.smart.google_flip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Ids;

/**
 * The Assistant link status route opens its screen through the module table; with no Google Home
 * app installed, relinking opens the link in the app's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAssistantBindTest {

    @Before
    public void start() {
        // Runs before each test, so routing and the screens below start from an initialised
        // application agent.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the trace library's ActivityThread hook, which Robolectric lacks, is stopped
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @Test
    public void theBindRouteShowsTheLinkAndRelinksInTheWebPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("dp_link", "https://assistant.example/link");
        bundle.putString("skill", "Smart Skill");
        // The bundle goes with the route, which is how dp_link and skill later reach the status
        // screen through the started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(caller, "bind_google", bundle));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GoogleAssistantBindStatusActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the started intent rather than a fresh one, because that intent
        // carries dp_link and skill.
        GoogleAssistantBindStatusActivity screen =
                Robolectric.buildActivity(GoogleAssistantBindStatusActivity.class, started).setup().get();
        TextView warn = screen.findViewById(Ids.tv_warn);
        assertTrue(warn.getText().toString().contains("Smart Skill"));

        screen.presenter.openUrlInGoogleApp(screen.dpLink);
        // The relink may post its start to the main looper, so the looper is drained before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.calverex.smart.jsbridge.base.webview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("https://assistant.example/link", web.getStringExtra("Uri"));
    }
}
