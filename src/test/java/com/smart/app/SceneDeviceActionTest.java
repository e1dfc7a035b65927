/*
 * Walks the scene editor's device action flow with real pages against a CloudServer started for
 * each test. home and loadHome make a current home whose devices or group share the three-point
 * schema in SCHEMA and load its detail into the app's cache. editor puts a fresh scene into
 * SceneConstructService. pick opens the device picker from the editor and taps a device to reach
 * its functions page. tap and choose drive the pages and their value dialogs, and each test then
 * reads the edited scene's actions back from the service.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.business.util.SceneUtil;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A device action chosen in the scene editor: "device" opens the device picker of the current home,
 * the device chosen opens its functions (the cloud works them out from the device's schema), a value
 * chosen and "next" put the action into the edited scene; the action opened again (the edit page)
 * starts on its function, and another value replaces the action at its place.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceActionTest {
    /**
     * The schema for every added device: a read-write bool "1", a read-write enum "2" with range
     * white, colour, scene, and a read-only value "3" from 0 to 100. Each property is itself a
     * JSON string, hence the double escaping.
     */
    private static final String SCHEMA = "{"
            + "\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Switch\",\"mode\":\"rw\",\"schemaType\":\"bool\","
            + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
            + "\"2\":{\"id\":\"2\",\"code\":\"work_mode\",\"name\":\"Mode\",\"mode\":\"rw\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"white\\\",\\\"colour\\\",\\\"scene\\\"]}\"},"
            + "\"3\":{\"id\":\"3\",\"code\":\"battery\",\"name\":\"Battery\",\"mode\":\"ro\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100,\\\"step\\\":1}\"}}";

    /**
     * The server for the running test, replaced in each setup.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is static, so it is cleared before each test and again after it.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Closes the pages opened through StartApp before the server stops.
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; gives null when no
     * view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row that shows [text] (the nearest clickable view around it), once it is laid out. */
    private static void tap(Activity page, String text) throws InterruptedException {
        View[] found = new View[1];
        // The found view is stored inside the condition, so the wait ends as soon as the text
        // appears.
        SignInTest.waitFor(() -> (found[0] = find(page.getWindow().getDecorView(), text)) != null);
        View row = found[0];
        // The text itself is often not clickable, so the walk goes up through parents to the first
        // view that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The value dialog titled [title]: picks item [item] and confirms. */
    private static void choose(String title, int item) throws InterruptedException {
        // Waits until the newest AlertDialog is showing with the wanted title, so a dialog from an
        // earlier step is not used.
        SignInTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Runs pending main-thread work so the dialog's list is ready before an item is clicked.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items count from 0: for "Mode", item 1 is "colour" in the enum range and item 2 is
        // "scene".
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The edited scene's actions, or null when the editor holds no scene for host.
     */
    private static List<SceneAction> actions(SceneConstructService editor, Activity host) {
        NormalScene scene = editor.getEditScene(host);
        return scene == null ? null : scene.getActions();
    }

    /** Signs up, makes the current home with [devices] (id, name) of the schema in its study, and loads its detail; gives its id. */
    private static long home(String email, String... devices) throws Exception {
        // User calls pass home id 0, because no home exists yet.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // The home is made with one room, which becomes its first entry in "rooms"; that room's id
        // is read back below.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Meadow", "rooms", "[\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long study = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // devices holds (id, name) pairs, so i steps by two; an odd count reads past the end and
        // throws.
        for (int i = 0; i < devices.length; i += 2) {
            // Each device starts with switch off, mode "white" and battery 80, and gets the shared
            // schema.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", devices[i], "name", devices[i + 1], "iconUrl", "",
                    "isOnline", true, "roomId", study, "dps", JSONObject.parseObject("{\"1\":false,\"2\":\"white\",\"3\":80}"),
                    "schemaMap", JSONObject.parseObject(SCHEMA));
        }
        return homeId;
    }

    /** Makes [homeId] the current home and loads its detail (devices, groups, rooms) into the app's cache. */
    private static void loadHome(long homeId) throws Exception {
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Meadow");
        Object[] detail = new Object[1];
        // The detail is loaded into the app so the device picker can list the home's devices and
        // groups.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detail[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                detail[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> detail[0] != null);
        // An error stores the code string, so this check fails and prints it.
        assertTrue(String.valueOf(detail[0]), detail[0] instanceof HomeBean);
    }

    /** A fresh scene in the editor. */
    private static SceneConstructService editor(Activity host) throws InterruptedException {
        SceneConstructService editor = MicroContext.getService(SceneConstructService.class.getName());
        NormalScene edited = new NormalScene();
        edited.setName("Study time");
        // Replaces the editor's scene for host with a new one named "Study time".
        editor.updateEditScene(host, edited, null);
        // Waits until the editor shows the new scene with no actions, so the count checked in the
        // tests starts from zero.
        SignInTest.waitFor(() -> "Study time".equals(editor.getEditScene(host).getName())
                && (actions(editor, host) == null || actions(editor, host).isEmpty()));
        return editor;
    }

    /** The editor's "device" action: the picker opened, [name] tapped; gives the functions page that opens. */
    private static Activity pick(Activity host, String name) throws Exception {
        // Starts the "dpIssue" action from the editor, which is expected to open the device picker
        // from host.
        SceneUtil.INSTANCE.openSceneAction("dpIssue", host);
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceChooseActivity.class.getName(), picker.getComponent().getClassName());
        Activity devices = StartApp.start(picker);
        tap(devices, name);
        // Tapping the device is expected to open its functions page from the picker.
        Intent functions = shadowOf(devices).getNextStartedActivity();
        assertNotNull(functions);
        assertEquals(ActionDatapointListActivity.class.getName(), functions.getComponent().getClassName());
        return StartApp.start(functions);
    }

    @Test
    public void aDeviceFunctionChosenInTheEditorIsTheScenesActionAndIsEditedInPlace() throws Exception {
        loadHome(home("dale@example.com", "lamp3", "Desk lamp"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneConstructService editor = editor(host);

        Activity page = pick(host, "Desk lamp");
        // Tapping "Mode" opens its value dialog; the functions page lists "Switch" but not the
        // read-only "Battery".
        tap(page, "Mode");
        assertTrue(find(page.getWindow().getDecorView(), "Switch") != null);
        assertTrue(find(page.getWindow().getDecorView(), "Battery") == null);
        choose("Mode", 1);
        // "next" hands the chosen value to the editor and is expected to finish the functions
        // page.
        tap(page, page.getString(unnamed.SceneStringResources.next));
        SignInTest.waitFor(page::isFinishing);
        SignInTest.waitFor(() -> actions(editor, host) != null && actions(editor, host).size() == 1);
        SceneAction added = actions(editor, host).get(0);
        assertEquals("lamp3", added.getEntityId());
        assertEquals("Desk lamp", added.getEntityName());
        assertEquals("dpIssue", added.getActionExecutor());
        // Choosing item 1 of "Mode" gave "colour", stored under data point "2".
        assertEquals("colour", added.getExecutorProperty().get("2"));

        // Opens the action at index 0 again, which is expected to start the edit page and not the
        // functions page.
        SceneUtil.INSTANCE.openActionAtIndex(added, host, 0, false);
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(EditActionDatapointListActivity.class.getName(), edit.getComponent().getClassName());
        Activity editPage = StartApp.start(edit);
        // Confirming item 2 on the edit page is expected to finish it with no "next" step.
        choose("Mode", 2);
        SignInTest.waitFor(editPage::isFinishing);
        SignInTest.waitFor(() -> "scene".equals(actions(editor, host).get(0).getExecutorProperty().get("2")));
        // The action is still the only one, so the edit replaced it instead of adding a second.
        assertEquals(1, actions(editor, host).size());
        assertEquals("lamp3", actions(editor, host).get(0).getEntityId());
    }

    /** A group chosen in the picker offers the functions all its devices have; its action is the group's. */
    @Test
    public void aGroupsFunctionChosenInTheEditorIsAGroupAction() throws Exception {
        long homeId = home("gil@example.com", "lamp4", "Floor lamp", "lamp5", "Wall lamp");
        // Group 41 holds both lamps and sits in their room; it is added before loadHome, so the
        // cached detail includes it.
        HomeDeviceListTest.call("thing.m.group.add", homeId, "id", 41, "name", "Lamps", "iconUrl", "",
                "roomId", studyOf(homeId), "devIds", com.alibaba.fastjson.JSON.parseArray("[\"lamp4\",\"lamp5\"]"));
        loadHome(homeId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneConstructService editor = editor(host);

        Activity page = pick(host, "Lamps");
        tap(page, "Switch");
        // The test expects item 0 of "Switch" to give true, as checked below.
        choose("Switch", 0);
        tap(page, page.getString(unnamed.SceneStringResources.next));
        SignInTest.waitFor(page::isFinishing);
        SignInTest.waitFor(() -> actions(editor, host) != null && actions(editor, host).size() == 1);
        SceneAction added = actions(editor, host).get(0);
        // A group gives its own executor and its id as a string, not one of its devices.
        assertEquals("deviceGroupDpIssue", added.getActionExecutor());
        assertEquals("41", added.getEntityId());
        assertEquals("Lamps", added.getEntityName());
        assertEquals(true, added.getExecutorProperty().get("1"));
    }

    /** The room of the home's first lamp (the study). */
    private static long studyOf(long homeId) throws InterruptedException {
        // Reads lamp4's room from the cloud, which is the room home put every device in.
        return HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "lamp4").getLongValue("roomId");
    }
}
