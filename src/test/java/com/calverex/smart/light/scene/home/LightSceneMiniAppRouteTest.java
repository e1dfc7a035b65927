/*
 * Follows the thing_light_scene_mini_app route through the router on both sides of its guide. The
 * first run starts the guide page. Pressing its start button launches the mini app page, finishes
 * the guide and sets the light_scene_mini_guide preference. After that, the same route goes
 * straight to the mini app page.
 */
package com.calverex.smart.light.scene.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.light.scene.home.activity.LightSceneGuideActivity;
import com.calverex.smart.light.scene.home.activity.LightSceneMiniAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light-scene mini app's route shows the guide until its start button is pressed. */
@RunWith(RobolectricTestRunner.class)
public class LightSceneMiniAppRouteTest {

    @Before
    public void setUp() {
        // The launcher agent gets the test application before the router is used.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRouteOpensTheGuideFirstAndTheMiniAppOnceTheGuideWasStarted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "thing_light_scene_mini_app"));
        assertEquals(LightSceneGuideActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Built directly; the intent recorded above is checked only for its target class.
        LightSceneGuideActivity guide = Robolectric.buildActivity(LightSceneGuideActivity.class).setup().get();
        TextView start = guide.findViewById(R.id.b);
        start.performClick();
        assertEquals(LightSceneMiniAppActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The preference written here is still set when the route runs again below, within the
        // same test.
        assertTrue(PreferencesUtil.getBoolean("light_scene_mini_guide"));

        UrlRouter.execute(UrlRouter.makeBuilder(host, "thing_light_scene_mini_app"));
        assertEquals(LightSceneMiniAppActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
