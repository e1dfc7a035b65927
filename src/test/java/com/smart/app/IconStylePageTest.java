/*
 * Opens the scene cover picker through the construct service and checks that the picked colour and
 * icon are written into the scene being edited. The test starts a CloudServer, registers an
 * account, saves it as the signed-in user and publishes a scene style with three colours and two
 * icons. It then puts a scene into the edit repository, which it takes from the app's Hilt
 * singleton component. Once the picker is running, it finds the colour and icon grids, taps the
 * second entry of each, finishes the picker and reads the edited scene back. The finally block
 * resets the repositories, the server, the host URL and the user, since all of them outlive the
 * test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;

import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The scene's cover picker: the construct service's launchIconColorPicker opens IconStyleActivity
 * with the scene's colour and icon checked among the cloud's; the picked pair goes into the scene
 * being edited when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class IconStylePageTest {
    /**
     * Empty while the registration call runs, then the session that call() attaches to every later
     * request; cleared in finally.
     */
    private static String sid;

    @Test
    public void thePickedColourAndIconGoBackIntoTheEditedScene() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Unlike the other tests here, the server address goes to the network layer through
        // setServiceHostUrl, and finally sets it back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // Both repositories are the app component's single instances, so the picker and the test
        // see the same scene and the same style.
        EditSceneRepository edits = (EditSceneRepository) singleton("editSceneRepository");
        ExtRepository styles = (ExtRepository) singleton("extRepository");
        // The icon URLs point at the test server, so the picker can load them.
        String iconA = cloud.url() + "/icons/a.png";
        String iconB = cloud.url() + "/icons/b_label.png";
        // Everything after the setup is inside try, so the finally block restores the shared state
        // even when an assertion fails.
        try {
            // A register call is sent without requiring a session, so it can run while sid is
            // still unset.
            JSONObject account = call("thing.m.user.email.register", "email", "cover@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            // Saving the user gives the app a signed-in account carrying this sid and uid.
            ThingUserManager.getInstance().saveUser(signedIn);
            JSONObject style = new JSONObject();
            style.put("coverColors", new JSONArray(Arrays.asList("FF0000", "00FF00", "0000FF")));
            style.put("coverIconList", new JSONArray(Arrays.asList(iconA, iconB)));
            // Three colours and two icons, so the grids are expected to show 3 and 2 children.
            cloud.publishSceneStyle(style);
            // the style is fetched once a process: an earlier test's is dropped
            styles.setSceneStyle(null);
            NormalScene scene = new NormalScene();
            scene.setName("Evening");
            // The scene's colour and icon match what the picker is launched with, so colour 0
            // starts checked; room "7" is there to show the rooms survive the edit.
            scene.setDisplayColor("FF0000");
            scene.setCoverIcon(iconA);
            scene.setRoomIds(Collections.singletonList("7"));
            edits.setScene(scene);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SceneConstructService construct = MicroContext.getService(SceneConstructService.class.getName());
            // The launch only records an intent on the host's shadow; nothing runs until
            // StartApp.start below.
            construct.launchIconColorPicker(host, "FF0000", iconA, false);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull("launchIconColorPicker opened nothing", opened);
            assertEquals(IconStyleActivity.class.getName(), opened.getComponent().getClassName());
            Activity page = StartApp.start(opened);
            List<RecyclerView> grids = new ArrayList<>();
            // The grids are collected depth first in view-tree order, so index 0 is taken to be
            // the colour grid and index 1 the icon grid.
            collectGrids(page.getWindow().getDecorView(), grids);
            assertEquals("the picker shows a colour grid and an icon grid", 2, grids.size());
            RecyclerView colours = grids.get(0);
            RecyclerView icons = grids.get(1);
            // waitFor gives up quietly after its limit, so the assertions that follow are what
            // report a grid that never filled.
            waitFor(() -> colours.getChildCount() == 3 && icons.getChildCount() == 2);
            assertEquals("the cloud's colours (thing.m.linkage.style.list) are not shown", 3, colours.getChildCount());
            assertEquals("the cloud's icons (thing.m.linkage.style.list) are not shown", 2, icons.getChildCount());
            assertEquals("the scene's colour is not checked", View.VISIBLE, badge(colours, 0).getVisibility());
            assertEquals(View.INVISIBLE, badge(colours, 1).getVisibility());

            // Position 1 is "00FF00" in the colour grid and iconB in the icon grid, which are the
            // values checked on the edited scene.
            colours.getChildAt(1).performClick();
            icons.getChildAt(1).performClick();
            // Checking moves from the scene's colour to the tapped one; only one badge is visible
            // at a time.
            waitFor(() -> badge(colours, 1).getVisibility() == View.VISIBLE);
            assertEquals("a tapped colour is not checked", View.VISIBLE, badge(colours, 1).getVisibility());
            assertEquals("the scene's colour stays checked beside the tapped one", View.INVISIBLE, badge(colours, 0).getVisibility());
            page.findViewById(IconStyleActivity.ID_FINISH).performClick();
            // Finishing may write back asynchronously, so the test waits until the page is
            // finishing before reading the scene.
            waitFor(page::isFinishing);
            assertTrue("finish did not close the picker", page.isFinishing());

            // The repository exposes the scene as an observable holder; getValue() reads its
            // current scene.
            NormalScene edited = edits.getScene().getValue();
            assertEquals("the picked colour is not in the edited scene", "00FF00", edited.getDisplayColor());
            assertEquals("the picked icon is not in the edited scene", iconB, edited.getCoverIcon());
            // Only the colour and icon change, and the rooms and name are carried over unchanged.
            assertEquals("the scene's rooms were lost", Collections.singletonList("7"), edited.getRoomIds());
            assertEquals("Evening", edited.getName());
        } finally {
            // Activities are closed before the repositories they use are reset.
            StartApp.closeAll();
            edits.reset();
            // The style is dropped again, so the next test fetches its own.
            styles.setSceneStyle(null);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /** The app's singleton component's instance of a repository (its provider field). */
    private static Object singleton(String provider) throws Exception {
        // The application implements GeneratedComponentManager, and its generated component keeps
        // one provider field per singleton binding.
        Object component = ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        Field field = component.getClass().getDeclaredField(provider);
        field.setAccessible(true);
        Object held = field.get(component);
        // Calling the provider's get() returns the component's single instance; setAccessible
        // allows the call even when the provider class is not public.
        java.lang.reflect.Method get = held.getClass().getMethod("get");
        get.setAccessible(true);
        return get.invoke(held);
    }

    /**
     * The checked-mark view inside a grid cell, found through the construct module's R class.
     */
    private static View badge(RecyclerView colours, int position) {
        return colours.getChildAt(position).findViewById(com.calverex.smart.scene.construct.R.id.iv_palette_checked);
    }

    /**
     * Every RecyclerView in the tree is added, including one nested inside another, in the order
     * the tree is walked.
     */
    private static void collectGrids(View view, List<RecyclerView> grids) {
        if (view instanceof RecyclerView) {
            grids.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectGrids(((ViewGroup) view).getChildAt(i), grids);
        }
    }

    /**
     * At most 500 rounds of 20 ms, about 10 seconds; each round first runs the main looper's
     * queued tasks, so callbacks posted there can make the condition true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The answer slot holds a JSONObject on success or an "errorCode errorMsg" string on failure;
     * anything other than a JSONObject, including no answer in time, throws an AssertionError.
     */
    private static JSONObject call(String api, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only register calls go without a session; every other call needs sid to have been set.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        // The values are read as key/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        // The listener runs from the main looper, which waitFor keeps idling until one of the two
        // callbacks has filled the slot.
        waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
