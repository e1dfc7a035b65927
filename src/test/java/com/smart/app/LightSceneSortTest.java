package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.light.scene.plug.activity.LightSceneSortActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The light scenes' manage route (thing_light_scene_manage_url, as the light home's more menu opens
 * it) goes through the module table's LightSceneApp and the registered light-scene plug service to
 * the sort screen for the room; with no light scenes in the home the screen shows its empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class LightSceneSortTest {

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void theManageRouteOpensTheSortScreenForTheRoom() throws Exception {
        RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", 42L);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "thing_light_scene_manage_url", bundle));
        shadowOf(Looper.getMainLooper()).idle();

        Intent sort = shadowOf(host).getNextStartedActivity();
        assertEquals(LightSceneSortActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals(42L, sort.getLongExtra("roomId", 0));

        Activity screen = StartApp.start(sort);
        assertFalse(screen.isFinishing());
    }
}
