/*
 * Runs a saved manual scene through the scene home service, then reads the devices' data points
 * back from a local cloud. Setup starts the cloud and also resets state that outlives a single
 * test: the relation service's current home and its requesting flag, and the scene database, which
 * is cleared on a separate thread. Teardown resets the current home and the home SDK. The test
 * registers a user and adds a home with two online devices. It then loads the home's detail, makes
 * the home current, saves a scene with two dpIssue actions, and opens a scene sort page as host.
 * Finally it asks the service to run the scene, confirms the dialog, and polls the devices' data
 * points until they change.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.business.service.SceneHomeService;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.SceneType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The one-tap run of a manual scene (the older tree's matrix run screen, MatrixSceneExecuteActivity,
 * is this dialog in the newest tree): the scene home service's validateExecuteData, on a scene page,
 * loads the scene, shows the run result dialog (ExecuteResultFragment) with its name, and its
 * confirm runs the scene, which sets each action's data points.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRunResultTest {
    /**
     * A new server is made for every test in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // an earlier test's home may still be the current one, or be loading
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // Turning the flag off and setting the current home to id 0 with an empty name starts the
        // test with no current home.
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        // The clear runs on its own thread and is joined for up to 20 seconds, so it ends or times
        // out before the test begins.
        Thread clear = new Thread(() -> com.calverex.smart.scene.repository.db.SceneDataBase.Companion
                .getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join(20000);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
        // the home and devices the run loaded leave the home SDK: the next test's cloud hands out the same home id
        com.calverex.smart.home.sdk.ThingHomeSdk.onDestroy();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. It returns the
     * first match or null. The loop tests instanceof on every round, so a view that is not a group
     * skips the loop.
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
     * Builds a dpIssue action that sets one data point on one device. For example, action("fan7",
     * "3", 4) asks fan7's point "3" to become 4.
     */
    private static SceneAction action(String devId, String dp, Object value) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap(dp, value));
        return action;
    }

    private static JSONObject dps(long homeId, String devId) throws InterruptedException {
        // A device without "dps" gives an empty object, so callers' get returns null instead of
        // throwing.
        JSONObject dps = HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", devId).getJSONObject("dps");
        return dps == null ? new JSONObject() : dps;
    }

    @Test
    public void aManualScenesRunShowsItsDialogAndItsConfirmSetsTheActionsDataPoints() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "kit@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Ridge").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp7", "name", "Lamp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "fan7", "name", "Fan", "isOnline", true);
        // The home detail request is waited for until it answers, success or error, before the
        // home is made current. The teardown's comment names the home and devices the run loads as
        // held by the home SDK.
        Object[] home = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new com.calverex.smart.home.sdk.callback.IThingHomeResultCallback() {
            @Override
            public void onSuccess(com.calverex.smart.home.sdk.bean.HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String code, String error) {
                home[0] = "error " + code;
            }
        });
        SignInTest.waitFor(() -> home[0] != null);
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Ridge");

        NormalScene scene = new NormalScene();
        scene.setName("Nightfall");
        // Lamp point "1" becomes true and fan point "3" becomes 4. These are the two values
        // asserted at the end.
        scene.setActions(Arrays.asList(action("lamp7", "1", true), action("fan7", "3", 4)));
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
        // The rule id is what the service is asked to run. If the save failed, the cast throws and
        // fails the test.
        String ruleId = ((SavedScene) saved[0]).getRuleId();

        // a scene page of the app hosts the run, as the assistant's and the home's scene cards do
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The sort page serves only as a FragmentActivity to host the run dialog.
        SceneSortActivity.Companion.start(host, SceneType.SCENE_TYPE_MANUAL);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentActivity page = (FragmentActivity) StartApp.start(intent);

        SceneHomeService service = (SceneHomeService) MicroContext.a(SceneHomeService.class.getName());
        // The run dialog is added to the page's fragment manager under the class name of
        // ExecuteResultFragment, which the poll below looks up.
        service.validateExecuteData(page, ruleId, "");
        Fragment[] shown = new Fragment[1];
        // The assignment inside the lambda keeps the found fragment for the next step.
        SignInTest.waitFor(() -> (shown[0] = page.getSupportFragmentManager()
                .findFragmentByTag(ExecuteResultFragment.class.getName())) != null);
        View root = ((ExecuteResultFragment) shown[0]).requireDialog().getWindow().getDecorView();
        // The scene's name in the dialog shows that the scene has loaded, so the confirm button is
        // pressed only after that.
        SignInTest.waitFor(() -> find(root, "Nightfall") != null);
        // (its action rows wait for the home's room tags, which the room repository keeps for the JVM by
        // home id, so an earlier test's home under the same id can hold them back: not checked here)
        View confirm = root.findViewById(com.calverex.smart.scene.home.R.id.tv_execute_confirm);
        assertNotNull(confirm);
        confirm.performClick();
        // Polls up to 100 times, 50 ms apart, which is about five seconds. Each round idles the
        // main looper so that posted work runs, and the loop stops once lamp7's point "1" reads
        // true.
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(dps(homeId, "lamp7").get("1")); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(true, dps(homeId, "lamp7").get("1"));
        // The fan is checked only after the lamp's wait, with no wait of its own.
        assertEquals(4, dps(homeId, "fan7").get("3"));
    }
}
