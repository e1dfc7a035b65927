package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route "editSmartScene" (SceneModuleApp in the module table), as the home cards' scene manage sends it: a scene
 * id opens that scene in the construct service's editor; without one nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditRouteTest {

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void editSmartSceneOpensTheScenesEditor() {
        RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlBuilder edit = new UrlBuilder(host, "editSmartScene");
        edit.putString("sceneId", "rule-42");
        UrlRouter.execute(edit);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("editSmartScene opened no page", opened);
        assertEquals(SceneDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rule-42", opened.getStringExtra(SceneDetailActivity.EXTRA_SCENE_ID));

        UrlRouter.execute(new UrlBuilder(host, "editSmartScene"));
        assertNull("editSmartScene without a scene id", shadowOf(host).getNextStartedActivity());
        host.finish();
    }
}
