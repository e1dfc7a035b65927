/*
 * Tests a mini app's openRecommendSceneDetail call made through a TUNIApiManagerV2 on an
 * RN-channel TUNIContext over a plain activity. The test checks that SceneDetailActivity was
 * started. It then plays the scene page's reply by sending success through the scene RN router
 * service, and expects the success callback to receive a RecommendSceneCallBack with the same
 * scene id. The manager, context and controller are fields, so teardown can release them even when
 * an assertion fails midway.
 */
package com.tuya.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.scene.business.SceneRNRouterServiceImpl;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneCallBack;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini app's TYUniSceneManager.openRecommendSceneDetail call, through the API manager, opens the scene page
 * that it names by the scene RN router, and the page's answer reaches the mini app; a call without a scene fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppSceneRouteTest {
    private ActivityController<Activity> controller;
    private TUNIApiManagerV2 manager;
    private TUNIContext context;

    @After
    public void tearDown() {
        // The container is destroyed before the activity, and the final idle runs whatever either
        // teardown posted.
        if (manager != null) {
            manager.onContainerDestroy(context);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openRecommendSceneDetailOpensTheScenePageAndAnswers() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        context = new TUNIContext(activity, TUNIChannelType.RN);
        manager = new TUNIApiManagerV2();
        manager.onCreate(context);
        List<ThingPluginResult<Object>> successes = new ArrayList<>();
        List<ThingPluginResult<Object>> failures = new ArrayList<>();

        RecommendSceneParams params = new RecommendSceneParams();
        params.sceneId = "scene_7";
        // The success callback does not fire on the call itself. The only immediate check is that
        // nothing failed; the success list is counted after the router's reply.
        manager.callAsync(context, "TYUniSceneManager", "openRecommendSceneDetail", params, successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("openRecommendSceneDetail failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode),
                0, failures.size());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("openRecommendSceneDetail opened no page", opened);
        assertEquals(SceneDetailActivity.class.getName(), opened.getComponent().getClassName());

        SceneRNRouterService router = MicroServiceUtil.INSTANCE.getSceneRNRouterService();
        // Sends success under KEY_WITHOUT_GATEWAY with JSON naming "scene_7". The mini app's
        // callback then receives a RecommendSceneCallBack whose sceneId is "scene_7".
        router.sendSuccess(SceneRNRouterServiceImpl.KEY_WITHOUT_GATEWAY, "{\"sceneId\":\"scene_7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the scene page's answer did not reach the mini app: " + failures, 1, successes.size());
        Object answer = successes.get(0).data;
        assertTrue("openRecommendSceneDetail's answer: " + answer, answer instanceof RecommendSceneCallBack);
        assertEquals("openRecommendSceneDetail's answer", "scene_7", ((RecommendSceneCallBack) answer).sceneId);

        // Empty params leave sceneId unset. Because the same lists are reused, successes stays at
        // 1 and failures must grow to exactly 1, carrying error code 101.
        manager.callAsync(context, "TYUniSceneManager", "openRecommendSceneDetail", new RecommendSceneParams(),
                successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("openRecommendSceneDetail without a scene: " + successes, 1, failures.size());
        assertEquals("openRecommendSceneDetail without a scene: error code", 101, failures.get(0).errorCode);
    }
}
