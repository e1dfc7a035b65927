package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route "editSmartScene" (SceneModuleApp in the module table), as the home cards' scene manage sends it: a scene
 * id opens that scene in the construct service's editor; without one nothing opens. "devManualAndSmart" (a camera's
 * scenes) opens the page of the device's scenes. "createRNSceneTask" (a device panel's action handed back) changes the
 * edited scene's action at its position; a new one for a device the home doesn't hold adds nothing.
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

        // a scene message's action URL in the message center
        UrlBuilder message = new UrlBuilder(host, "editScene");
        message.putString("sceneId", "rule-43");
        UrlRouter.execute(message);
        opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("editScene opened no page", opened);
        assertEquals("rule-43", opened.getStringExtra(SceneDetailActivity.EXTRA_SCENE_ID));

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

    @Test
    public void theDevicesScenesRouteWithoutADeviceIdSaysSoAndClosesThePage() throws Exception {
        RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the URL that UrlRouterUtils.gotoSceneManual sends for an empty device id: "?devId="
        UrlBuilder scenes = new UrlBuilder(host, "devManualAndSmart");
        scenes.putString("devId", "");
        UrlRouter.execute(scenes);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("devManualAndSmart opened no page", opened);
        assertEquals(DevManualAndSmartActivity.class.getName(), opened.getComponent().getClassName());

        // the page tells that it found no device and closes, instead of going on to its toolbar and load
        Activity page = StartApp.start(opened);
        assertTrue("the page without a device stays open", page.isFinishing());
        assertEquals(page.getString(R.string.scene_not_find_dev_info), ShadowToast.getTextOfLatestToast());
        host.finish();
    }

    @Test
    public void aPanelsActionChangesTheEditedScenesAction() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SceneConstructService editor = MicroContext.getService(SceneConstructService.class.getName());
        SceneAction learned = new SceneAction();
        learned.setEntityId("ir-tv1");
        learned.setActionExecutor("irIssueVii");
        learned.setExecutorProperty(new HashMap<>(Collections.singletonMap("key", "power")));
        learned.setExtraProperty(new HashMap<>());
        learned.setActionDisplayNew(new HashMap<>());
        List<SceneAction> actions = new ArrayList<>();
        actions.add(learned);
        NormalScene edited = new NormalScene();
        edited.setName("Movie night");
        edited.setActions(actions);
        editor.updateEditScene(host, edited, null);
        SignInTest.waitFor(() -> editor.getEditScene(host) != null && "Movie night".equals(editor.getEditScene(host).getName()));

        // the bundle that the panel's saveSceneAction hands the route
        android.os.Bundle task = new android.os.Bundle();
        task.putInt("taskPosition", 0);
        task.putString("executorProperty", "{\"key\":\"volume_up\"}");
        task.putString("actionDisplayNew", "{\"key\":[\"Volume\",\"up\"]}");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "createRNSceneTask").putExtras(task));
        SignInTest.waitFor(() -> "volume_up".equals(editor.getEditScene(host).getActions().get(0).getExecutorProperty().get("key")));
        SceneAction changed = editor.getEditScene(host).getActions().get(0);
        assertEquals("ir-tv1", changed.getEntityId());
        assertEquals(java.util.Arrays.asList("Volume", "up"), changed.getActionDisplayNew().get("key"));

        // a new action for a device that the home doesn't hold: nothing is added
        UrlBuilder added = new UrlBuilder(host, "createRNSceneTask");
        added.putString("devId", "no-such-device");
        added.putString("executorProperty", "{\"key\":\"power\"}");
        UrlRouter.execute(added);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        assertEquals("the edited scene's actions after a missing device's action", 1, editor.getEditScene(host).getActions().size());
        host.finish();
    }
}
