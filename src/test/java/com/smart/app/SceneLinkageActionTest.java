/*
 * Tests the choose-linkage page reached through the scene action service, against a local
 * CloudServer. Each test registers a user, adds a home with one lamp, makes it current, and saves
 * scenes through the scene plugin's base service. It then opens the page from a host activity and
 * waits on the page's ChooseLinkageViewModel until the expected number of linkages has loaded.
 * Rows are found by their name text and ticked by click, and "next" finishes the page. The page is
 * then opened a second time to check the choice comes back ticked, with its switch state.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.business.service.SceneActionService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.uispecs.component.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

/**
 * The scene action "run a scene": the registered action service opens the scene list of the
 * current home from the cloud; the scene ticked there and "next" put a run of it into the edited
 * scene, so the page opened again shows that scene ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneLinkageActionTest {
    /**
     * A fresh server is created per test in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The cloud address is passed through a system property, which stopCloud clears again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared here and in stopCloud, so each test starts signed out and
        // registers its own account.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static View find(View view, Class<?> type, String text) {
        // A null text matches the first view of the given type. With text given, the view is cast
        // to TextView, so text is only used with TextView types.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row (ChooseLinkageViewHolder's root) that shows [name], once the list has laid it out. */
    private static View row(Activity page, String name) throws InterruptedException {
        View[] text = new View[1];
        // Polls until the name is laid out. The array lets the lambda keep the view it found.
        SignInTest.waitFor(() -> (text[0] = find(page.getWindow().getDecorView(), TextView.class, name)) != null);
        // The name TextView sits two levels below the row root, so its grandparent is the
        // clickable row.
        return (View) text[0].getParent().getParent();
    }

    /** Whether the check box of the row that shows [name] is ticked. */
    private static boolean ticked(Activity page, String name) {
        // Does not wait, so callers call row() first or poll this. Searching only inside that
        // row's grandparent finds that row's own CheckBox.
        View text = find(page.getWindow().getDecorView(), TextView.class, name);
        return ((CheckBox) find((View) text.getParent().getParent(), CheckBox.class, null)).isChecked();
    }

    /** Saves a manual scene of [homeId] that switches the lamp on; gives its ruleId. */
    private static String saveScene(long homeId, String name) throws Exception {
        // With no condition the scene is saved as a manual one.
        return saveScene(homeId, name, null);
    }

    /** Saves a scene of [homeId] that switches the lamp on, an automation when [condition] is given. */
    private static String saveScene(long homeId, String name, SceneCondition condition) throws Exception {
        SceneAction action = new SceneAction();
        // Each saved scene has a single dpIssue action on lamp2, the device every test adds,
        // setting dp "1" to true.
        action.setEntityId("lamp2");
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap("1", true));
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setActions(Collections.singletonList(action));
        if (condition != null) {
            scene.setConditions(Collections.singletonList(condition));
        }
        // Holds a SavedScene on success or an "error <code>" string on failure. In the failure
        // case the cast on return throws, which fails the test.
        Object[] saved = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .saveScene(homeId, scene, new IResultCallback<SavedScene>() {
                    @Override
                    public void onSuccess(SavedScene result) {
                        saved[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        saved[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> saved[0] != null);
        return ((SavedScene) saved[0]).getRuleId();
    }

    private static List<ChooseLinkageData> open(Activity host, FragmentActivity[] page) throws Exception {
        // Defaults to the manual list, expecting 2 entries, which matches the two manual scenes
        // the first test saves.
        return open(host, page, SceneType.SCENE_TYPE_MANUAL, 2);
    }

    private static List<ChooseLinkageData> open(Activity host, FragmentActivity[] page, SceneType type, int count)
            throws Exception {
        SceneActionService service = MicroContext.getService(SceneActionService.class.getName());
        // The service only starts an intent on host. The recorded intent is checked to target
        // ChooseLinkageActivity and then started.
        service.launchChooseLinkageActivity(host, type, null, null, true, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChooseLinkageActivity.class.getName(), intent.getComponent().getClassName());
        page[0] = (FragmentActivity) StartApp.start(intent);
        // ViewModelProvider on the page returns the page's own model instance, so its linkages are
        // exactly what the page lists.
        ChooseLinkageViewModel model = new ViewModelProvider(page[0]).get(ChooseLinkageViewModel.class);
        // Waits until exactly count linkages have loaded. A reopen therefore waits for the full
        // list again before reading checked flags.
        SignInTest.waitFor(() -> model.getLinkages().getValue().size() == count);
        return model.getLinkages().getValue();
    }

    @Test
    public void aSceneTickedOnTheLinkagePageIsRunByTheEditedScene() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "rae@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Riverside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Lamp", "isOnline", true);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Riverside");
        saveScene(homeId, "Movie");
        String reading = saveScene(homeId, "Reading");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        List<ChooseLinkageData> linkages = open(host, page);
        // The list order is not fixed here. Reading's index comes from its ruleId: 0 if the first
        // entry has that id, otherwise 1, since there are only two.
        int at = reading.equals(linkages.get(0).getLinkageId()) ? 0 : 1;
        assertEquals("Reading", linkages.get(at).getLinkageName());
        row(page[0], "Reading").performClick();
        SignInTest.waitFor(() -> ticked(page[0], "Reading"));
        find(page[0].getWindow().getDecorView(), TextView.class,
                page[0].getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        // "next" finishes the page; the test waits for that before checking the result code.
        SignInTest.waitFor(page[0]::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page[0]).getResultCode());

        // Reopens on the same host. The checked flags now come from the edited scene, not from
        // this page's earlier state.
        List<ChooseLinkageData> again = open(host, page);
        int ticked = reading.equals(again.get(0).getLinkageId()) ? 0 : 1;
        assertTrue(again.get(ticked).getChecked());
        // With two entries, 1 - ticked is the other scene, Movie, which must stay unticked.
        assertFalse(again.get(1 - ticked).getChecked());
        // Called only for its wait, so both rows are laid out before ticked() reads their check
        // boxes.
        row(page[0], "Movie");
        assertTrue(ticked(page[0], "Reading"));
        assertFalse(ticked(page[0], "Movie"));
    }

    /** An automation ticked and enabled in the dialog is switched on by the edited scene: its row says so, before and after "next". */
    @Test
    public void anAutomationTickedOnTheLinkagePageIsSwitchedOn() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ash@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Lamp", "isOnline", true);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Hillside");
        saveScene(homeId, "Movie");
        SceneCondition timer = new SceneCondition();
        // The condition makes this save an automation (see saveScene). Movie stays manual, so the
        // automation list expects just 1 entry.
        timer.setEntityType(6);
        timer.setEntityId("timer");
        saveScene(homeId, "Night light", timer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        assertEquals("Night light", open(host, page, SceneType.SCENE_TYPE_AUTOMATION, 1).get(0).getLinkageName());
        String enable = page[0].getString(com.calverex.smart.scene.business.R.string.scene_excute_start);
        // Before any tick, no enable label is shown anywhere on the page.
        assertEquals(null, find(page[0].getWindow().getDecorView(), TextView.class, enable));
        row(page[0], "Night light").performClick();
        // Picks the dialog's second item. The test expects the enable label to show afterwards and
        // the switch to be on after reopening.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SignInTest.waitFor(() -> ticked(page[0], "Night light"));
        assertTrue(find(page[0].getWindow().getDecorView(), TextView.class, enable).isShown());
        find(page[0].getWindow().getDecorView(), TextView.class,
                page[0].getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        SignInTest.waitFor(page[0]::isFinishing);

        // After reopening, the automation must come back both checked and with its switch on.
        List<ChooseLinkageData> again = open(host, page, SceneType.SCENE_TYPE_AUTOMATION, 1);
        assertTrue(again.get(0).getChecked());
        assertTrue(again.get(0).getSwitch());
        row(page[0], "Night light");
        assertTrue(ticked(page[0], "Night light"));
        assertTrue(find(page[0].getWindow().getDecorView(), TextView.class, enable).isShown());
    }
    /**
     * An automation with a location condition is refused (a dialog says so, the row stays unticked);
     * one disabled in the dialog is switched off by the edited scene.
     */
    @Test
    public void aLocationAutomationIsRefusedAndADisabledOneSwitchedOff() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "kit@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Lamp", "isOnline", true);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Lakeside");
        SceneCondition geofence = new SceneCondition();
        // This scene differs from Night light only in its condition. The page refuses its row with
        // a dialog titled scene_can_not_add_location_auto.
        geofence.setEntityType(10);
        geofence.setEntityId("geofence");
        saveScene(homeId, "Arrive home", geofence);
        SceneCondition timer = new SceneCondition();
        timer.setEntityType(6);
        timer.setEntityId("timer");
        saveScene(homeId, "Night light", timer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        open(host, page, SceneType.SCENE_TYPE_AUTOMATION, 2);
        row(page[0], "Arrive home").performClick();
        assertEquals(page[0].getString(com.tuya.smart.scene.biz.ui.R.string.scene_can_not_add_location_auto),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        row(page[0], "Night light").performClick();
        // Picks the dialog's first item. The test expects the disable label to show, and the
        // switch to be off on reopen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SignInTest.waitFor(() -> ticked(page[0], "Night light"));
        // The refused row must remain unticked even after another row has been ticked.
        assertFalse(ticked(page[0], "Arrive home"));
        String disable = page[0].getString(com.calverex.smart.scene.business.R.string.scene_excute_stop);
        assertTrue(find(page[0].getWindow().getDecorView(), TextView.class, disable).isShown());
        find(page[0].getWindow().getDecorView(), TextView.class,
                page[0].getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        SignInTest.waitFor(page[0]::isFinishing);

        List<ChooseLinkageData> again = open(host, page, SceneType.SCENE_TYPE_AUTOMATION, 2);
        // The index comes from the name, because the cloud's order between the two automations is
        // not fixed.
        int night = "Night light".equals(again.get(0).getLinkageName()) ? 0 : 1;
        assertTrue(again.get(night).getChecked());
        assertFalse(again.get(night).getSwitch());
        // The refused automation must come back unchecked after reopening.
        assertFalse(again.get(1 - night).getChecked());
    }
}
