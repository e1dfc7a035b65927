/*
 * Runs whole user flows on the launched home screen's scenes tab, using the UserPath helpers and
 * server calls. lakeside seeds an account with the home "Lakeside", a kitchen room, a desk lamp
 * with one bool switch datapoint, a plug, and optional scenes that switch the lamp on. It also
 * stores the home id that later server queries use, so it must run before those queries. scenesTab
 * signs in and taps the tab, createScene walks the guide to the scene editor, and manualCard finds
 * a scene's card on the tap-to-run page. The tests check that the editor comes to rest, and that
 * saving an action and a name writes one rule to the server. They also run a scene and check the
 * lamp's state, open a scene from its card's menu, and switch pages through the tab strip, with
 * onScreen drawing frames to settle the pager's slide. tearDown resets the relation service and
 * empties the scene database shared across tests.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launched home screen's "Scenes" tab for the home "Lakeside" (no scene banners on the cloud):
 * the scenes page and its "Create scene" (the scene editor, an action added, saved), a manual
 * scene's run and its edit from its card's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTabCreateTest {
    /**
     * Schema of the lamp: one read-write bool datapoint with id "1", shown as "Switch" on the
     * functions page. Its property is itself a JSON string, so its quotes are escaped twice.
     */
    private static final String SWITCH = "{\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Switch\",\"mode\":\"rw\","
            + "\"schemaType\":\"bool\",\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}}";

    private UserPath path;
    /**
     * Set by lakeside; deviceState and the rule queries read it, so it stays 0 until lakeside has
     * run.
     */
    private long home;

    @Before
    public void setUp() throws Exception {
        path = UserPath.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The path is stopped before the relation service is reset to home 0.
        path.stop();
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
        // the scene cache is process-wide: later tests start with none
        Thread clear = new Thread(() -> SceneDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        // The join waits up to 20 seconds for the clear to finish before the next test.
        clear.join(20000);
    }

    /** The account with "Lakeside": a desk lamp (a switch) in its kitchen and a plug; [scenes] its scenes. */
    private void lakeside(String email, String... scenes) throws Exception {
        UserPath.account(email, "secret");
        // The add response holds the homeId and a rooms array; with one room given, index 0 is the
        // kitchen.
        JSONObject added = (JSONObject) UserPath.call("thing.m.location.add", "name", "Lakeside", "rooms", "[\"Kitchen\"]");
        home = added.getLongValue("homeId");
        long kitchen = added.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // The lamp starts with datapoint "1" false, so the run test can tell when the scene has
        // switched it on.
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "lamp1", "name", "Desk lamp", "isOnline", true,
                "roomId", kitchen, "dps", JSON.parseObject("{\"1\":false}"), "schemaMap", JSON.parseObject(SWITCH));
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "plug1", "name", "Kettle plug", "iconUrl", "", "isOnline", true);
        // Each name becomes a rule with no conditions whose one action sets the lamp's datapoint
        // "1" to true; these are the manual scenes the tests open.
        for (String scene : scenes) {
            HomeDeviceListTest.call("thing.m.linkage.rule.add", home, "gid", home, "name", scene, "actions",
                    JSON.parseArray("[{\"entityId\":\"lamp1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]"));
        }
    }

    /** Launched, signed in, the "Scenes" tab tapped: the home screen. */
    private static Activity scenesTab(String email) throws Exception {
        Activity homeScreen = UserPath.launchSignedIn(email, "secret");
        // The "Scenes" tab is found by its text within the activity's TabWidget.
        TabWidget tabs = homeScreen.findViewById(android.R.id.tabs);
        UserPath.tap(SignInTest.withText(tabs, "Scenes"));
        return homeScreen;
    }

    /** The scenes page swiped to its manual scenes: the card of [scene]. */
    private static View manualCard(Activity homeScreen, String scene) throws InterruptedException {
        ((ViewPager) homeScreen.findViewById(com.calverex.smart.scene.home.R.id.view_pager)).setCurrentItem(1);
        SignInTest.waitFor(() -> SignInTest.withText(homeScreen.getWindow().getDecorView(), scene) != null);
        View card = SignInTest.withText(homeScreen.getWindow().getDecorView(), scene);
        // The text view with the name is not the card itself; the card is its nearest clickable
        // ancestor.
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        assertTrue(card.isShown());
        return card;
    }

    /** "Create scene" on the scenes page, then its manual scene: the scene editor. */
    private static Activity createScene(Activity homeScreen) throws Exception {
        // The button appears only after the page loads, hence the wait before tapping.
        SignInTest.waitFor(() -> SignInTest.withText(homeScreen.getWindow().getDecorView(), "Create scene") != null);
        UserPath.tap(homeScreen, "Create scene");
        Activity guide = UserPath.open("com.calverex.smart.scene.construct.guide.ConstructGuideActivity");
        UserPath.settle();
        // Choosing "Tap-to-Run" in the guide leads to the editor for a manual scene.
        UserPath.tap(guide, "Tap-to-Run");
        Activity editor = UserPath.open("com.calverex.smart.scene.construct.detail.SceneDetailActivity");
        UserPath.settle();
        return editor;
    }

    @Test
    public void theScenesTabOfAHomeWithoutBannersShowsItsPageAndCreatesAScene() throws Exception {
        lakeside("lake@example.com");
        Activity editor = createScene(scenesTab("lake@example.com"));
        // the new manual scene's condition: run by a tap
        assertNotNull(SignInTest.withText(editor.getWindow().getDecorView(), "Tap to run"));
        assertNotNull(editor.findViewById(com.calverex.smart.scene.construct.R.id.btn_save));
        // the editor comes to rest (its scene is not made anew without end)
        UserPath.settle();
        assertTrue("the editor's main thread never rests", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void aSceneCreatedFromTheScenesTabWithADeviceActionIsSaved() throws Exception {
        lakeside("lake2@example.com");
        Activity editor = createScene(scenesTab("lake2@example.com"));
        // "+" adds an action through a dialog, where "Control a device" leads to the device
        // chooser.
        UserPath.tap(editor, "+");
        Dialog actions = ShadowDialog.getLatestDialog();
        UserPath.tap(SignInTest.withText(actions.getWindow().getDecorView(), "Control a device"));
        Activity devices = UserPath.open("com.calverex.smart.scene.device.choose.DeviceChooseActivity");
        SignInTest.waitFor(() -> SignInTest.withText(devices.getWindow().getDecorView(), "Desk lamp") != null);
        UserPath.tap(devices, "Desk lamp");
        Activity functions = UserPath.open("com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity");
        SignInTest.waitFor(() -> SignInTest.withText(functions.getWindow().getDecorView(), "Switch") != null);
        UserPath.tap(functions, "Switch");
        AlertDialog value = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Value item 0 is chosen and confirmed; the saved action is then expected to hold true for
        // datapoint "1".
        shadowOf(value).clickOnItem(0);
        value.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UserPath.tap(functions, "Next");
        SignInTest.waitFor(functions::isFinishing);
        // The editor lists the action as room and device name, "Kitchen | Desk lamp".
        SignInTest.waitFor(() -> SignInTest.withText(editor.getWindow().getDecorView(), "Kitchen | Desk lamp") != null);

        UserPath.tap(editor.findViewById(com.calverex.smart.scene.construct.R.id.btn_save));
        SignInTest.waitFor(editor::isFinishing);
        JSONArray saved = (JSONArray) UserPath.call("thing.m.linkage.rule.query.list", "gid", home);
        // lakeside added no scenes here, so exactly one rule means only the saved scene exists.
        assertEquals(1, saved.size());
        JSONObject action = saved.getJSONObject(0).getJSONArray("actions").getJSONObject(0);
        assertEquals("lamp1", action.getString("entityId"));
        assertEquals(true, action.getJSONObject("executorProperty").get("1"));
    }

    @Test
    public void aManualSceneRunFromTheScenesTabSetsItsDeviceAndListsItsAction() throws Exception {
        lakeside("lake3@example.com", "Morning light");
        Activity homeScreen = scenesTab("lake3@example.com");
        UserPath.tap(manualCard(homeScreen, "Morning light"));
        // Tapping the card opens a dialog whose "Confirm" starts the run.
        Dialog run = ShadowDialog.getLatestDialog();
        UserPath.tap(SignInTest.withText(run.getWindow().getDecorView(), "Confirm"));
        // Settles up to 50 times until the server reports the lamp's datapoint as true.
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(deviceState("lamp1")); i++) {
            UserPath.settle();
        }
        assertEquals(true, deviceState("lamp1"));
        // the result list takes the run's results a moment later
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        UserPath.settle();
        View name = SignInTest.withText(run.getWindow().getDecorView(), "Morning light");
        // showing matches by substring, so "Desk lamp" finds the result row even if it carries
        // more text.
        View lamp = showing(run.getWindow().getDecorView(), "Desk lamp");
        assertNotNull(lamp);
        // Widths above zero show the views were laid out, not just added.
        assertTrue(name.getWidth() > 0 && lamp.getWidth() > 0 && lamp.isShown());
    }

    @Test
    public void aManualSceneOpenedFromItsCardsMenuShowsItsAction() throws Exception {
        lakeside("lake4@example.com", "Morning light");
        Activity homeScreen = scenesTab("lake4@example.com");
        View card = manualCard(homeScreen, "Morning light");
        // The view with id v on the card opens the popup menu read back from the application
        // shadow.
        UserPath.tap(card.findViewById(com.calverex.smart.native_uibizcomponents.R.id.v));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View edit = SignInTest.withText(menu.getContentView(), "Edit details");
        assertTrue(edit.getWidth() > 0);
        UserPath.tap(edit);
        Activity editor = UserPath.open("com.calverex.smart.scene.construct.detail.SceneDetailActivity");
        SignInTest.waitFor(() -> showing(editor.getWindow().getDecorView(), "Desk lamp") != null);
        assertNotNull(SignInTest.withText(editor.getWindow().getDecorView(), "Morning light"));
    }

    @Test
    public void aNameTypedInTheSceneEditorIsSavedWithTheSceneAndListed() throws Exception {
        lakeside("lake5@example.com");
        Activity homeScreen = scenesTab("lake5@example.com");
        Activity editor = createScene(homeScreen);
        ((com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText) editor.findViewById(
                com.calverex.smart.scene.construct.R.id.et_scene_name)).getEditText().setText("Evening lamp");
        UserPath.settle();
        UserPath.tap(editor, "+");
        UserPath.tap(SignInTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Control a device"));
        Activity devices = UserPath.open("com.calverex.smart.scene.device.choose.DeviceChooseActivity");
        SignInTest.waitFor(() -> SignInTest.withText(devices.getWindow().getDecorView(), "Desk lamp") != null);
        UserPath.tap(devices, "Desk lamp");
        Activity functions = UserPath.open("com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity");
        SignInTest.waitFor(() -> SignInTest.withText(functions.getWindow().getDecorView(), "Switch") != null);
        UserPath.tap(functions, "Switch");
        AlertDialog value = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(value).clickOnItem(0);
        value.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UserPath.tap(functions, "Next");
        SignInTest.waitFor(() -> SignInTest.withText(editor.getWindow().getDecorView(), "Kitchen | Desk lamp") != null);

        UserPath.tap(editor.findViewById(com.calverex.smart.scene.construct.R.id.btn_save));
        SignInTest.waitFor(editor::isFinishing);
        JSONArray saved = (JSONArray) UserPath.call("thing.m.linkage.rule.query.list", "gid", home);
        // The first saved rule must carry the typed name, and manualCard then asserts its card
        // shows on the tap-to-run page.
        assertEquals("Evening lamp", saved.getJSONObject(0).getString("name"));
        manualCard(homeScreen, "Evening lamp");
    }

    @Test
    public void theScenesTabStripShowsItsTitlesAndATappedTitleShowsItsPage() throws Exception {
        lakeside("lake6@example.com", "Morning light");
        // an automation: run when the lamp is switched on
        HomeDeviceListTest.call("thing.m.linkage.rule.add", home, "gid", home, "name", "Sunset lamp", "conditions",
                JSON.parseArray("[{\"entityType\":1,\"entityId\":\"lamp1\",\"entitySubIds\":\"1\",\"expr\":[[\"$dp1\",\"==\",true]]}]"),
                "actions", JSON.parseArray("[{\"entityId\":\"plug1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]"));
        Activity homeScreen = scenesTab("lake6@example.com");
        View strip = homeScreen.findViewById(com.calverex.smart.scene.home.R.id.tab_component);
        View automation = SignInTest.withText(strip, "Automation");
        View tapToRun = SignInTest.withText(strip, "Tap-to-Run");
        // each title shows, with a width and a height, on the screen
        for (View title : new View[] {automation, tapToRun}) {
            assertNotNull(title);
            // getGlobalVisibleRect returns false when no part of the view is on the screen, so
            // this rules out titles laid out off screen.
            assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0 && title.getGlobalVisibleRect(new Rect()));
        }
        ViewPager pager = homeScreen.findViewById(com.calverex.smart.scene.home.R.id.view_pager);
        UserPath.tap(tapToRun);
        // Tapping "Tap-to-Run" moves the pager to index 1; "Automation" moves it to index 0.
        assertEquals(1, pager.getCurrentItem());
        SignInTest.waitFor(() -> showing(homeScreen.getWindow().getDecorView(), "Morning light") != null);
        assertTrue(onScreen(homeScreen, "Morning light"));
        // back to the automations: their page comes onto the screen, the tap-to-run page leaves it
        UserPath.tap(automation);
        assertEquals(0, pager.getCurrentItem());
        SignInTest.waitFor(() -> showing(homeScreen.getWindow().getDecorView(), "Sunset lamp") != null);
        assertTrue(onScreen(homeScreen, "Sunset lamp"));
        // After the pager moves back, the tap-to-run scene must have left the screen.
        assertTrue(!onScreen(homeScreen, "Morning light"));
    }

    /**
     * Whether the text view that holds [part] is on the screen: the window drawn a while, frame by
     * frame, as the device draws it (a pager's page slides in in those frames).
     */
    private static boolean onScreen(Activity screen, String part) {
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out with a
        // width and height above zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 rounds of 16 ms (about 960 ms), each followed by a draw, let the pager's slide run
        // through its frames before visibility is checked.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        View view = showing(decor, part);
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The text view whose text holds [part] (a device's action shows its room and name). */
    private static View showing(View view, String part) {
        // Depth-first, returning the first TextView whose text contains part, or null when none
        // does.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(part)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = showing(((android.view.ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object deviceState(String devId) throws InterruptedException {
        JSONObject dps = HomeDeviceListTest.call("thing.m.device.get", home, "devId", devId).getJSONObject("dps");
        // Reads the device's datapoints from the server for the stored home and returns the value
        // under "1", or null when the response has no dps.
        return dps == null ? null : dps.get("1");
    }
}
