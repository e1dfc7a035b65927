/*
 * Robolectric tests that run the scene log against a local CloudServer. Each test registers a
 * user, adds a home with one online device, makes that home current, then saves and triggers a
 * scene through the scene plugin's services. The first test opens the log page through the log
 * service and waits for its view model and its window to show the run. The second test reads the
 * run's eventId straight from the cloud and routes executeFail to a dialog with one row per
 * action. Setup and teardown set and clear the cloud URL property and the network session, so each
 * test starts signed out.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.business.service.SceneLogService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The scene log: a scene of the current home is run, and the registered log service opens the log
 * page, which lists that run (the scene's name, a success) from the cloud; a failed run's message
 * (route executeFail, as the message center opens it) shows what each of the run's actions did.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneLogsTest {
    /**
     * Created and started anew for each test; its url() is what the network layer is pointed at.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Sends requests to this test's server; stopCloud clears the property again after the
        // server stops.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Drops any session a previous test left, so each test signs in on its own in
        // signedInHome.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Pages started through StartApp are closed first, while the server they may still call is
        // running.
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if none
     * does. The loop condition doubles as the ViewGroup check, so a leaf ends right after its own
     * test.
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

    /**
     * One dpIssue action on devId that sets data point "1" to true; runScene builds one of these
     * per device id.
     */
    private static SceneAction action(String devId) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap("1", true));
        return action;
    }

    /** Saves a scene of [homeId] with a switch-on action for each device and runs it; gives its ruleId. */
    private static String runScene(long homeId, String name, String... devIds) throws Exception {
        // Saving and running both go through this one scene service; each answers through a
        // callback, hence the polls below.
        ISceneService scenes = PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance();
        NormalScene scene = new NormalScene();
        scene.setName(name);
        SceneAction[] actions = new SceneAction[devIds.length];
        for (int i = 0; i < devIds.length; i++) {
            actions[i] = action(devIds[i]);
        }
        scene.setActions(Arrays.asList(actions));
        // Single-element arrays let the anonymous callbacks hand a result back. An error is stored
        // as a string so the wait still ends, and the cast to SavedScene then fails instead of
        // hanging.
        Object[] saved = new Object[1];
        scenes.getBaseService().saveScene(homeId, scene, new IResultCallback<SavedScene>() {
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
        String ruleId = ((SavedScene) saved[0]).getRuleId();
        Object[] ran = new Object[1];
        scenes.getExecuteService().triggerSceneById(ruleId, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ran[0] = "error " + code;
            }

            @Override
            public void onSuccess() {
                ran[0] = true;
            }
        });
        SignInTest.waitFor(() -> ran[0] != null);
        // A failed trigger leaves "error " plus its code here, so this comparison shows the code.
        assertEquals(true, ran[0]);
        return ruleId;
    }

    /**
     * Registers a user and uses its sid as the session, adds a home holding the online device
     * lamp2, and sets that home as current in the relation service; returns the home id.
     */
    private static long signedInHome(String email) throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Riverside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Lamp", "isOnline", true,
                "iconUrl", "res:///" + android.R.drawable.star_on);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Riverside");
        return homeId;
    }

    @Test
    public void aSceneRunIsListedOnTheLogPage() throws Exception {
        long homeId = signedInHome("lou@example.com");

        String ruleId = runScene(homeId, "Night light", "lamp2");
        // A bare host activity: startLogging's intent is only recorded on its shadow, so the page
        // is started by hand below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SceneLogService logs = MicroContext.getService(SceneLogService.class.getName());
        logs.startLogging(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(SceneLogsActivity.class.getName(), opened.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) StartApp.start(opened);

        SceneLogsViewModel model = new ViewModelProvider(page).get(SceneLogsViewModel.class);
        // The log list arrives from the cloud in the background; waiting for a non-empty value
        // skips the initial empty one.
        SignInTest.waitFor(() -> !model.logListFlow().getValue().isEmpty());
        List<ExecuteLogItem> runs = model.logListFlow().getValue();
        assertEquals(1, runs.size());
        assertEquals(ruleId, runs.get(0).getRuleId());
        // The single run is listed with an exec result of 1, which the test takes as success.
        assertEquals(1, runs.get(0).getExecResult());
        // The scene name is drawn after the list is loaded, so it is polled for before its
        // visibility is asserted.
        SignInTest.waitFor(() -> find(page.getWindow().getDecorView(), "Night light") != null);
        assertTrue(find(page.getWindow().getDecorView(), "Night light").isShown());
    }

    @Test
    public void aFailedRunsMessageShowsWhatEachActionDid() throws Exception {
        long homeId = signedInHome("kim@example.com");
        // Two actions, but only lamp2 was added to this home; heater9 is not one of its devices.
        runScene(homeId, "Leaving", "lamp2", "heater9");
        // Asks the cloud for the home's logs over the widest time range, 0 to Long.MAX_VALUE, and
        // takes the first entry's eventId, the only run in this new home.
        String eventId = HomeDeviceListTest.call("thing.m.linkage.rule.log.list", 0, "gid", homeId, "startTime", 0L,
                "endTime", Long.MAX_VALUE, "size", 20).getJSONArray("datas").getJSONObject(0).getString("eventId");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle message = new Bundle();
        message.putString("logId", eventId);
        // The same route the message center uses: executeFail, with the log id in the bundle.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "executeFail", message));
        // Waits until the dialog is showing and has drawn the Lamp row, the device name given in
        // signedInHome.
        SignInTest.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "Lamp") != null;
        });
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = dialog.findViewById(com.tuya.smart.scene.biz.ui.R.e.rv_ap_ssid);
        // One adapter item per action of the run: lamp2 and heater9, so 2.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
