/*
 * Robolectric tests that the icon style page answers a React Native caller. Each test starts a
 * bare panel activity and asks for the style page, starts the captured intent with StartApp,
 * clicks its finish view and waits for exactly one answer. The first test goes through the
 * SceneRNRouterService from MicroServiceUtil with a plain Callback. The second finds the scene
 * panel module in the RN package list and calls showColorfulDialog. No cloud server is started;
 * teardown only closes the started pages.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.rnplugin.trctscenepanelmanager.TRCTScenePanelManagerPackage;
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ReactPackageProvider;

/**
 * The scene panel's React Native routes: a built scene screen answers through the older RNRouterService (the services
 * table's RNRouterServiceImpl), which hands the answer on to the RN page's callback kept by SceneRNRouterService;
 * the scene panel module (TYRCTScenePanelManager, from the RN package list) reaches the same page and answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenePanelRouterTest {

    @After
    public void close() throws InterruptedException {
        StartApp.closeAll();
    }

    @Test
    public void theIconStylePagesFinishAnswersTheRNColourDialog() throws Exception {
        RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        SceneRNRouterService router = MicroServiceUtil.INSTANCE.getSceneRNRouterService();
        // A missing registration fails here with a message rather than with a NullPointerException
        // further on.
        assertNotNull("no SceneRNRouterService in the services table", router);
        assertNotNull("no RNRouterService in the services table", MicroServiceUtil.INSTANCE.getRNRouterService());
        Map<String, Object> style = new HashMap<>();
        style.put("color", "#FF8800");
        // The style map goes to the page. The callback records "ok " or "failed " plus the first
        // argument, so the colour can be searched for in the answer text.
        router.handleRouteToSceneList(panel, style, new Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                answers.add("ok " + (args.length > 0 ? args[0] : ""));
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                answers.add("failed " + (args.length > 0 ? args[0] : ""));
            }
        });
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertNotNull("handleRouteToSceneList opened no page", opened);
        Activity page = StartApp.start(opened);
        // The finish view is found by an id constant that IconStyleActivity exposes.
        page.findViewById(IconStyleActivity.ID_FINISH).performClick();
        // The answer arrives in the background; exactly one is expected, and it carries the colour
        // that was passed in.
        SignInTest.waitFor(() -> !answers.isEmpty());
        assertEquals("the icon style page's finish reached RN: " + answers, 1, answers.size());
        assertTrue("the RN colour dialog's answer: " + answers, answers.get(0).startsWith("ok ") && answers.get(0).contains("#FF8800"));
        assertTrue("finish did not close the page", page.isFinishing());
        panel.finish();
    }

    @Test
    public void theScenePanelModulesColourDialogAnswersWithThePickedStyle() throws Exception {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the context on panel gives the module a current activity to start the page
        // from.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(panel);
        TRCTScenePanelManager module = null;
        // Scans every package and keeps the first native module of the scene panel package; its RN
        // name has to be TYRCTScenePanelManager.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TRCTScenePanelManagerPackage) {
                NativeModule candidate = reactPackage.createNativeModules(context).get(0);
                assertEquals("TYRCTScenePanelManager", candidate.getName());
                module = (TRCTScenePanelManager) candidate;
            }
        }
        assertNotNull("no TYRCTScenePanelManager in the RN package list", module);
        List<Object> answers = new ArrayList<>();
        // Success records its first argument, the style map, or "ok" when it has none. Failure
        // records a string, so the instanceof check below tells the two apart.
        module.showColorfulDialog(JavaOnlyMap.of("color", "#3366FF", "icon", "sun"),
                args -> answers.add(args.length > 0 ? args[0] : "ok"), args -> answers.add("failed"));
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertNotNull("showColorfulDialog opened no page", opened);
        Activity page = StartApp.start(opened);
        page.findViewById(IconStyleActivity.ID_FINISH).performClick();
        SignInTest.waitFor(() -> !answers.isEmpty());
        assertEquals("showColorfulDialog's answers: " + answers, 1, answers.size());
        assertTrue("showColorfulDialog answered no style map: " + answers, answers.get(0) instanceof ReadableMap);
        // Finish is clicked without any pick, so colour and icon come back as they were sent.
        assertEquals("#3366FF", ((ReadableMap) answers.get(0)).getString("color"));
        assertEquals("sun", ((ReadableMap) answers.get(0)).getString("icon"));
        // The context's host is destroyed before the panel activity is finished.
        context.onHostDestroy();
        panel.finish();
    }
}
