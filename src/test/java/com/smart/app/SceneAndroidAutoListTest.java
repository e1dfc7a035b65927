/*
 * Drives the car scene list page end to end against a CloudServer started fresh for each test.
 * homeWithScenes signs up, makes a current home with one lamp and saves scenes through the scene
 * plugin, and open follows the "scene_android_auto" route to AutoSceneListActivity. The tests then
 * read the page's AutoSceneViewModel lists and tap rows of its second RecyclerView to move scenes
 * into the added list. The network session is static, so setup and teardown both clear it to keep
 * one test's sign-in out of the next.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.auto.app.activity.AutoSceneListActivity;
import com.calverex.smart.scene.auto.app.viewmodel.AutoSceneViewModel;
import com.calverex.smart.scene.auto.databinding.ActivityAutoSceneListBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The scenes shown in the car: the personal center's Android Auto route opens the page on the
 * current home's scenes from the cloud; a scene added there and "save" put it in the car's list,
 * so the page opened again shows it among the added ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAndroidAutoListTest {
    /**
     * The server for the running test, replaced in each setup and stopped in teardown.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points FenriRaNetWork's cloud URL property at this test's server; teardown clears it
        // again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is static, so it is cleared here in case an earlier test left one signed in.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Closes the pages opened through StartApp before the server stops, so no page opened by
        // the test outlives its cloud.
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly; gives
     * null when no view matches.
     */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well as a
        // plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched only when view is a ViewGroup; for any other view the loop does
        // not run and the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves a scene with one action on the lamp "lamp2" (data point "1" set to true) and waits
     * until the cloud answers.
     */
    private void saveScene(long homeId, String name) throws Exception {
        SceneAction action = new SceneAction();
        action.setEntityId("lamp2");
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap("1", true));
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setCoverIcon(cloud.url() + "/scene/icon.png");
        scene.setActions(Collections.singletonList(action));
        // A one-slot array, because the anonymous callback can only assign into an effectively
        // final holder.
        Object[] saved = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .saveScene(homeId, scene, new IResultCallback<SavedScene>() {
                    @Override
                    public void onSuccess(SavedScene result) {
                        saved[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Storing a string on error still ends the wait, and the assertion below
                        // then fails because the slot holds no SavedScene.
                        saved[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> saved[0] != null);
        assertTrue(saved[0] instanceof SavedScene);
    }

    /**
     * Follows the "scene_android_auto" route from host, checks it started AutoSceneListActivity
     * and starts that page.
     */
    private static FragmentActivity open(Activity host) throws Exception {
        UrlRouter.execute(UrlRouter.makeBuilder(host, "scene_android_auto").putString("title", "Android Auto"));
        // The started intent is recorded either on the application or on host, depending on the
        // context that started it, so both are checked; each getNextStartedActivity call also
        // takes that intent off the queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(AutoSceneListActivity.class.getName(), started.getComponent().getClassName());
        return (FragmentActivity) StartApp.start(started);
    }

    /** Signs up, makes the current home with a lamp and saves the named scenes; returns a host page. */
    private Activity homeWithScenes(String... names) throws Exception {
        // User calls pass home id 0, because no home exists yet.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "cai@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The returned homeId is used for the device and for every scene saved below.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Riverside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Lamp", "isOnline", true);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // The car page reads the current home's scenes, so the new home must be made current
        // before it opens.
        relation.setCurrentHome(homeId, "Riverside");
        for (String name : names) {
            saveScene(homeId, name);
        }
        // A plain activity serves as the host from which the route is started.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSceneAddedOnTheCarPageIsInTheCarsListAfterSave() throws Exception {
        Activity host = homeWithScenes("Drive home", "Leave home");

        FragmentActivity page = open(host);
        AutoSceneViewModel model = new ViewModelProvider(page).get(AutoSceneViewModel.class);
        // Both saved scenes start in the not-added list once the cloud has answered.
        SignInTest.waitFor(() -> model.getNotAddList().getValue().size() == 2);
        assertEquals(0, model.getAddedList().getValue().size());
        String first = model.getNotAddList().getValue().get(0).getRuleId();
        // The activity's content view is the root of the page's binding, which gives access to
        // secondRecyclerView.
        ActivityAutoSceneListBinding binding = ActivityAutoSceneListBinding.bind(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView others = binding.secondRecyclerView;
        SignInTest.waitFor(() -> others.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first not-added row moves that scene into the added list.
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        SignInTest.waitFor(() -> model.getAddedList().getValue().size() == 1);
        // The save button is found by its text; the test expects saving to finish the page.
        find(page.getWindow().getDecorView(), page.getString(unnamed.Strings.save)).performClick();
        SignInTest.waitFor(page::isFinishing);

        // A second page, so the added list is read back from what save stored, not from the first
        // page's state.
        FragmentActivity again = open(host);
        AutoSceneViewModel reopened = new ViewModelProvider(again).get(AutoSceneViewModel.class);
        SignInTest.waitFor(() -> reopened.getAddedList().getValue().size() == 1);
        // The scene added is the one that was first in the not-added list.
        assertEquals(first, reopened.getAddedList().getValue().get(0).getRuleId());
        assertEquals(1, reopened.getNotAddList().getValue().size());
    }

    /** The cloud sends no limits and the app is no car edition: five scenes at most go to the car. */
    @Test
    public void theCarTakesNoSceneBeyondTheLimit() throws Exception {
        Activity host = homeWithScenes("One", "Two", "Three", "Four", "Five", "Six");
        FragmentActivity page = open(host);
        AutoSceneViewModel model = new ViewModelProvider(page).get(AutoSceneViewModel.class);
        SignInTest.waitFor(() -> model.getNotAddList().getValue().size() == 6);
        RecyclerView others = ActivityAutoSceneListBinding.bind(
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).secondRecyclerView;
        // Five taps, each on the first remaining row; after the third tap, for example, 3 scenes
        // are added and the adapter holds 6 - 3 = 3 rows.
        for (int added = 1; added <= 5; added++) {
            // A copy per round, because the lambda below can only capture an effectively final
            // value.
            int expected = added;
            SignInTest.waitFor(() -> others.findViewHolderForAdapterPosition(0) != null);
            others.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Both the model and the adapter are awaited, so the next round does not tap a row
            // that has already moved.
            SignInTest.waitFor(() -> model.getAddedList().getValue().size() == expected
                    && others.getAdapter().getItemCount() == 6 - expected);
        }
        // The sixth tap, on the one scene left beyond the limit.
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs pending main-thread work so that anything the tap posted has happened before the
        // lists are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, model.getAddedList().getValue().size());
        assertEquals(1, model.getNotAddList().getValue().size());
        // Going past the limit is expected not to request the pay pro mode.
        assertFalse(model.getPayProModeRequested());
    }
}
