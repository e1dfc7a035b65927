/*
 * Drives the SceneRNRouterService from MicroServiceUtil directly, as an RN panel would, in a
 * single test with no cloud server. The test seeds the edit scene of SceneConstructService with
 * one learned action and edits it through handleBundleRoute. It then checks handleRouteToSceneList
 * with sendSuccessFromActivity, and handleParamsRoute and handleParamsRouteShort, by the pages
 * each one starts on the panel. Every callback comes from recording() and appends to one shared
 * list, so the assertions index answers in call order.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scene RN router service, as the services table gives it to the scene panel's React Native module: a panel's
 * action (saveSceneAction's bundle) changes the edited scene's action and answers it; one for a device the home
 * doesn't hold answers a failure. The colour dialog opens the icon style page and its answer reaches the RN callback once.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRNRouterServiceTest {

    /**
     * Each entry is "ok " or "failed " plus the first argument, if any. JUnit creates a new
     * instance for each test, so the list starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    private Callback recording() {
        return new Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                answers.add("ok " + (args.length > 0 ? args[0] : ""));
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                answers.add("failed " + (args.length > 0 ? args[0] : ""));
            }
        };
    }

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void aPanelsActionIsSavedAndTheDialogsAnswerReachesRN() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SceneRNRouterService router = MicroServiceUtil.INSTANCE.getSceneRNRouterService();
        assertNotNull("no SceneRNRouterService in the services table", router);
        SceneConstructService editor = MicroContext.getService(SceneConstructService.class.getName());
        SceneAction learned = new SceneAction();
        learned.setEntityId("ir-tv2");
        learned.setActionExecutor("irIssueVii");
        learned.setExecutorProperty(new HashMap<>(Collections.singletonMap("key", "power")));
        learned.setExtraProperty(new HashMap<>());
        learned.setActionDisplayNew(new HashMap<>());
        List<SceneAction> actions = new ArrayList<>();
        actions.add(learned);
        NormalScene edited = new NormalScene();
        edited.setName("Evening");
        edited.setActions(actions);
        // The edit scene is held per activity; the wait confirms it was stored under panel before
        // any route runs.
        editor.updateEditScene(panel, edited, null);
        SignInTest.waitFor(() -> editor.getEditScene(panel) != null && "Evening".equals(editor.getEditScene(panel).getName()));

        // taskPosition 0 picks the first action, and executorProperty is a JSON string for its
        // properties, so its key goes from power to mute.
        Bundle task = new Bundle();
        task.putInt("taskPosition", 0);
        task.putString("executorProperty", "{\"key\":\"mute\"}");
        router.handleBundleRoute(panel, task, recording());
        SignInTest.waitFor(() -> "mute".equals(editor.getEditScene(panel).getActions().get(0).getExecutorProperty().get("key")));
        assertEquals("handleBundleRoute answers", 1, answers.size());
        // The success answer carries the edited action's entity id, ir-tv2.
        assertEquals("handleBundleRoute's answer: " + answers, true, answers.get(0).startsWith("ok ") && answers.get(0).contains("ir-tv2"));

        Bundle missing = new Bundle();
        missing.putString("devId", "no-such-device");
        // A devId with no such device answers SCENE_ACTION_NOT_SAVED as answer 1; it is read
        // without waiting, so this answer comes synchronously.
        router.handleBundleRoute(panel, missing, recording());
        assertEquals("handleBundleRoute for a missing device", "failed SCENE_ACTION_NOT_SAVED", answers.get(1));

        Map<String, Object> style = new HashMap<>();
        style.put("color", "#FF8800");
        router.handleRouteToSceneList(panel, style, recording());
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertNotNull("handleRouteToSceneList opened no page", opened);
        assertEquals(IconStyleActivity.class.getName(), opened.getComponent().getClassName());
        // Two answers under the icon style key raise the count only from 2 to 3, and the first
        // answer's JSON is the one recorded.
        router.sendSuccessFromActivity("key_icon_style_router", panel, "{\"color\":\"#00FF00\"}");
        router.sendSuccessFromActivity("key_icon_style_router", panel, "again");
        assertEquals("the icon style's answers: " + answers, 3, answers.size());
        assertEquals("ok {\"color\":\"#00FF00\"}", answers.get(2));
        // After the style page's intent was taken, nothing else was started on the panel.
        assertNull(shadowOf(panel).getNextStartedActivity());

        // the RN page's edit of its delay action (editAction) opens the delay page on it
        Map<String, Object> edit = new HashMap<>();
        // editIndex is a double, as RN passes numbers; 1.0 selects the delay entry of the
        // two-element actionArray.
        edit.put("editIndex", 1.0);
        edit.put("actionArray", "[{\"actionExecutor\":\"ruleTrigger\",\"entityId\":\"r1\"},"
                + "{\"actionExecutor\":\"delay\",\"executorProperty\":{\"minutes\":\"1\",\"seconds\":\"30\"}}]");
        router.handleParamsRoute(panel, edit, recording());
        opened = shadowOf(panel).getNextStartedActivity();
        assertNotNull("handleParamsRoute (editAction) opened no page", opened);
        assertEquals(DelayActivity.class.getName(), opened.getComponent().getClassName());
        // Index 5 lies past the two actions, so the newest answer is a failure.
        edit.put("editIndex", 5);
        router.handleParamsRoute(panel, edit, recording());
        assertEquals("handleParamsRoute for an index out of the list", "failed SCENE_ACTION_NOT_SAVED", answers.get(answers.size() - 1));
        // a new device action (createAction) opens the device list
        Map<String, Object> create = new HashMap<>();
        create.put("createType", "device");
        router.handleParamsRouteShort(panel, create, recording());
        opened = shadowOf(panel).getNextStartedActivity();
        assertNotNull("handleParamsRouteShort (createAction, device) opened no page", opened);
        assertEquals(DeviceChooseActivity.class.getName(), opened.getComponent().getClassName());
        // Answers the device-choice request from the page side with a failure under the create
        // key.
        router.sendFailureFromActivity("key_create_action_router", panel);

        // the delay page's answer never comes here: its waiting callback goes, and the edited scene with it
        router.sendFailureFromActivity("key_edit_action_router", panel);
        panel.finish();
    }
}
