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
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route "editSmartScene" (SceneModuleApp in the module table), as the home cards' scene manage sends it: a scene
 * id opens that scene in the construct service's editor; without one nothing opens. "devManualAndSmart" (a camera's
 * scenes) opens the page of the device's scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditRouteTest {

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void theSceneRoutesOpenTheEditorAndTheDevicesScenes() {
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

        // a camera's scenes, the target and query of the URL UrlRouterUtils.gotoSceneManual sends
        UrlBuilder scenes = new UrlBuilder(host, "devManualAndSmart");
        scenes.putString("devId", "cam7");
        UrlRouter.execute(scenes);
        opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("devManualAndSmart opened no page", opened);
        assertEquals(DevManualAndSmartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam7", opened.getStringExtra("devId"));
        host.finish();
    }
}
