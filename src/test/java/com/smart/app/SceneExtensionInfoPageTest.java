/*
 * Exercises the older scene extension info page against a local CloudServer. The test registers a
 * user, publishes a two-colour scene style, seeds the edit repository with a saved scene, and
 * opens the page from a host activity. The repositories are taken from the app's generated
 * component by reflection, so the test seeds and reads the same instances the page uses. waitFor
 * pumps the main looper while cloud and repository work finishes. The finally block resets the
 * server, host URL, saved user, static sid and repositories, whether or not an assertion failed.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.ResourceIds;

/**
 * The older scene extension info page (SceneExtensionInfoActivity): it shows the edited scene's name, refuses a blank
 * one, picks a cover colour among the cloud's in its style dialog and writes the name, colour and "show on the home
 * page" into the scene being edited on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneExtensionInfoPageTest {
    /**
     * Holds the session id from registration, because call() attaches it to every request. It is
     * cleared in finally so a later run starts with null.
     */
    private static String sid;

    @Test
    public void confirmWritesThePickedStyleAndHomeSwitchIntoTheEditedScene() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer at the local server. Every URL in the test comes from
        // cloud.url(), and the host is set back to null in finally.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // Both repositories are fetched before the try block, so finally can always reset them.
        EditSceneRepository edits = (EditSceneRepository) singleton("editSceneRepository");
        ExtRepository styles = (ExtRepository) singleton("extRepository");
        try {
            // Registration is the only call sent without a session requirement (see call), since
            // no sid exists yet.
            JSONObject account = call("thing.m.user.email.register", "email", "ext@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            JSONObject style = new JSONObject();
            // Two colours give the dialog a second choice, distinct from the scene's current
            // FF0000.
            style.put("coverColors", new JSONArray(Arrays.asList("FF0000", "00FF00")));
            style.put("coverIconList", new JSONArray(Collections.singletonList(cloud.url() + "/icons/label.png")));
            cloud.publishSceneStyle(style);
            // Clears any style held by the repository, so none left from an earlier run stands in
            // for the one just published.
            styles.setSceneStyle(null);
            NormalScene scene = new NormalScene();
            scene.setId("55");
            scene.setName("Evening");
            scene.setDisplayColor("FF0000");
            scene.setCoverIcon(cloud.url() + "/icons/label.png");
            // The page never edits rooms. Setting one here lets the final check show that confirm
            // keeps fields it does not touch.
            scene.setRoomIds(Collections.singletonList("7"));
            edits.setScene(scene);

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SceneExtensionInfoActivity.Companion.start(host, true, false, null);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull("SceneExtensionInfoActivity.start opened nothing", opened);
            Activity page = StartApp.start(opened);
            List<View> found = new ArrayList<>();
            collect(page.getWindow().getDecorView(), found);
            // Indices follow collect's order. 0 is the name field, 1 the view right after it in
            // the same parent (the tip), and 3 the second cell found.
            ThingCommonClearEditText name = (ThingCommonClearEditText) found.get(0);
            ThingCommonCell showHome = (ThingCommonCell) found.get(3);
            // The name reaches the field asynchronously from the repository, so the test waits
            // before asserting it.
            waitFor(() -> "Evening".equals(name.getEditTextContent()));
            assertEquals("the edited scene's name is not shown", "Evening", name.getEditTextContent());
            assertEquals("a tap-to-run shows no effective period", View.GONE,
                    page.findViewById(ResourceIds.cell_effective_period).getVisibility());
            assertEquals("a saved scene can be deleted", View.VISIBLE, page.findViewById(ResourceIds.tv_delete).getVisibility());

            // A single space counts as blank. Confirm must leave the page open and show the tip.
            name.setEditTextStr(" ");
            page.findViewById(ResourceIds.tv_confirm).performClick();
            assertFalse("a blank name closed the page", page.isFinishing());
            assertEquals("a blank name shows no tip", View.VISIBLE, found.get(1).getVisibility());
            // Restores a valid name so the later confirm can go through.
            name.setEditTextStr("Evening");

            page.findViewById(ResourceIds.cell_recover_style).performClick();
            // The dialog appears only after its style work finishes, so the test polls for the
            // latest AlertDialog.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("the style cell opened no dialog (thing.m.linkage.style.list)", dialog);
            List<View> grids = new ArrayList<>();
            // Grids are gathered depth-first: the colour grid comes first and the icon grid
            // second.
            collectGrids(dialog.getWindow().getDecorView(), grids);
            assertEquals("the dialog shows a colour grid and an icon grid", 2, grids.size());
            GridLayout colours = (GridLayout) grids.get(0);
            assertEquals("the cloud's colours are not offered", 2, colours.getChildCount());
            // Child 0 is FF0000, the scene's own colour, so it must start selected. Clicking child
            // 1 picks 00FF00.
            assertTrue("the scene's colour is not checked", colours.getChildAt(0).isSelected());
            colours.getChildAt(1).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs posted main-looper work, so the positive button's handling settles before the
            // switch is set.
            shadowOf(Looper.getMainLooper()).idle();

            showHome.setInfoSwitchChecked(true);
            page.findViewById(ResourceIds.tv_confirm).performClick();
            assertTrue("confirm did not close the page", page.isFinishing());
            assertEquals("confirm gave no result to the caller", Activity.RESULT_OK, shadowOf(page).getResultCode());
            // The write into the edited scene can land after the page finishes, so the test polls
            // until displayColor reads 00FF00.
            waitFor(() -> "00FF00".equals(edits.getScene().getValue().getDisplayColor()));
            NormalScene edited = edits.getScene().getValue();
            assertEquals("the picked colour is not in the edited scene", "00FF00", edited.getDisplayColor());
            assertTrue("'show on the home page' is not in the edited scene", edited.isStickyOnTop());
            assertEquals("Evening", edited.getName());
            assertEquals("the scene's rooms were lost", Collections.singletonList("7"), edited.getRoomIds());
        } finally {
            // Cleanup runs even on failure, so global state (network host, saved user,
            // repositories, sid) never leaks into other tests.
            StartApp.closeAll();
            edits.reset();
            styles.setSceneStyle(null);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
        }
    }

    /** The app's singleton component's instance of a repository (its provider field). */
    private static Object singleton(String provider) throws Exception {
        // The generated component keeps each repository in a field named after it, for example
        // "editSceneRepository". That field's value exposes get(), which is called reflectively to
        // return the instance.
        Object component = ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        Field field = component.getClass().getDeclaredField(provider);
        field.setAccessible(true);
        Object held = field.get(component);
        java.lang.reflect.Method get = held.getClass().getMethod("get");
        get.setAccessible(true);
        return get.invoke(held);
    }

    /** The page's name field, its tip and its cells, in the page's order. */
    private static void collect(View view, List<View> found) {
        // Recursion stops at a matched view, so anything nested inside a cell or the name field is
        // never added. For the edit text, its next sibling is added straight after it, which
        // places the tip at index 1.
        if (view instanceof ThingCommonClearEditText || view instanceof ThingCommonCell) {
            found.add(view);
            if (view instanceof ThingCommonClearEditText) {
                ViewGroup column = (ViewGroup) view.getParent();
                found.add(column.getChildAt(column.indexOfChild(view) + 1));
            }
            return;
        }
        // The loop condition re-checks for ViewGroup, so leaf views end with no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Unlike collect, this keeps descending into a matched GridLayout, so a grid nested in another
     * grid would be counted as well.
     */
    private static void collectGrids(View view, List<View> grids) {
        if (view instanceof GridLayout) {
            grids.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectGrids(((ViewGroup) view).getChildAt(i), grids);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idle plus a 20 ms sleep, roughly 10 s. It returns quietly on
        // timeout, leaving the caller's next assertion to report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static JSONObject call(String api, Object... values) throws InterruptedException {
        // Holds a JSONObject on success or an error string on failure. A one-element array lets
        // the anonymous listener write it.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Every API except those whose name contains "register" is sent with the session.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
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
        waitFor(() -> answer[0] != null);
        // Anything but a JSONObject fails the test. This covers an error string such as "code
        // message", and also null left by a timeout.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
