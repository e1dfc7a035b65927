/*
 * Looks up the action router service by its class name from the service registry and calls two of
 * its methods with a plain host activity. Each call must return the PROCESSED response and leave
 * one started intent on the host, which the test reads back for its target class and extras. The
 * first intent is taken before the second call because getNextStartedActivity removes intents from
 * the host's queue in order.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.edit.plug.api.action.DefaultPlugSceneActionRouterService;
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter;
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.constant.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene editor's action pages open through the action router that the service table
 * registers: choosing an action opens the linkage chooser with the scene's type and checked
 * actions, and a delay opens the delay page at the edited index.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneActionRouterTest {

    @Test
    public void theRegisteredActionRouterOpensTheChooserAndTheDelayPage() {
        // Touches the application first so it exists before the registry lookup.
        RuntimeEnvironment.getApplication();
        DefaultPlugSceneActionRouterService router =
                MicroContext.getService(DefaultPlugSceneActionRouterService.class.getName());
        assertNotNull(router);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The manual scene type and the checked actions, given as a JSON string, must come out on
        // the chooser's intent.
        PlugSceneResponse<Boolean> chosen = router.toChooseAction(host, null,
                new ChooseActionRouter(SceneType.SCENE_TYPE_MANUAL, "[\"delay\"]", true, false));
        assertSame(PlugSceneResponse.PROCESSED, chosen);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseLinkageActivity.class.getName(), chooser.getComponent().getClassName());
        // The type travels as its int from getType; the -1 default makes a missing extra fail.
        assertEquals(SceneType.SCENE_TYPE_MANUAL.getType(), chooser.getIntExtra("extra_normal_type", -1));
        assertEquals("[\"delay\"]", chooser.getStringExtra("extra_checked"));

        // The delay router's index 2 must arrive as extra_action_index, and the -1 default again
        // makes a missing extra fail.
        assertSame(PlugSceneResponse.PROCESSED,
                router.toDelayAction(host, null, new DelayActionRouter(2, null, false, null)));
        Intent delay = shadowOf(host).getNextStartedActivity();
        assertEquals(DelayActivity.class.getName(), delay.getComponent().getClassName());
        assertEquals(2, delay.getIntExtra("extra_action_index", -1));
    }
}
