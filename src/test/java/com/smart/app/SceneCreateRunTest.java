/*
 * Creates a scene through the scene service the plugin gives, then lists and runs it, all against
 * a CloudServer started fresh for the test. The home and its two devices are made with direct
 * cloud calls through HomeDeviceListTest.call. Each service answer goes into a one-slot array
 * through into, which SignInTest.waitFor then waits on. Saving gives the rule id that the list
 * lookup and the run both use. The run is checked by reading the devices' data points back from
 * the cloud.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * A scene made in the scene editor goes to the cloud through the scene service that the app's
 * component table gives (IThingNewScenePlugin -> ISceneService -> SceneBusiness): a new scene with
 * two conditions and two device actions is saved, is in the home's scene list with both, and its
 * run sets each action's data points on its device.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateRunTest {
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
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * A callback that writes the result, or "error " plus the code, into answer[0], so a wait on a
     * non-null slot ends on failure as well as on success.
     */
    private static <T> IResultCallback<T> into(Object[] answer) {
        return new IResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answer[0] = "error " + errorCode;
            }
        };
    }

    /**
     * Builds a condition from an entity type, an entity id and an expression list such as ["$dp1",
     * "==", false].
     */
    private static SceneCondition condition(int entityType, String entityId, List<Object> expr) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(entityType);
        condition.setEntityId(entityId);
        condition.setExpr(expr);
        return condition;
    }

    /**
     * Builds a "dpIssue" action that sets data point dp of device devId to value.
     */
    private static SceneAction action(String devId, String dp, Object value) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        action.setActionExecutor("dpIssue");
        action.setExecutorProperty(Collections.singletonMap(dp, value));
        return action;
    }

    @Test
    public void aSceneWithTwoConditionsAndTwoActionsIsSavedListedAndRun() throws Exception {
        // No home exists yet, so user calls pass home id 0.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "sam@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hillside").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Lamp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "fan1", "name", "Fan", "isOnline", true);

        ISceneService scenes = PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance();
        NormalScene scene = new NormalScene();
        scene.setName("Evening");
        // The lamp condition comes first and the timer condition second; the listing below relies
        // on that order.
        scene.setConditions(Arrays.asList(
                condition(1, "lamp1", Arrays.asList(Arrays.asList("$dp1", "==", false))),
                condition(6, "timer", Arrays.asList(Arrays.asList("$time", "==", "19:00")))));
        // The lamp is to get data point "1" = true and the fan data point "3" = 2; the final
        // assertions read these back.
        scene.setActions(Arrays.asList(action("lamp1", "1", true), action("fan1", "3", 2)));

        Object[] saved = new Object[1];
        scenes.getBaseService().saveScene(homeId, scene, into(saved));
        SignInTest.waitFor(() -> saved[0] != null);
        // The message holds the slot's value, so a failure shows the error code.
        assertTrue(String.valueOf(saved[0]), saved[0] instanceof SavedScene);
        String ruleId = ((SavedScene) saved[0]).getRuleId();
        assertNotNull(ruleId);

        Object[] listed = new Object[1];
        scenes.getBaseService().getScenes(homeId, into(listed));
        SignInTest.waitFor(() -> listed[0] != null);
        assertTrue(String.valueOf(listed[0]), listed[0] instanceof List);
        List<?> list = (List<?>) listed[0];
        // The home holds only this scene, so the list has exactly one entry.
        assertEquals(1, list.size());
        NormalScene found = (NormalScene) list.get(0);
        assertEquals(ruleId, found.getId());
        assertEquals("Evening", found.getName());
        assertEquals(2, found.getConditions().size());
        // The second condition must still be the timer one, so the cloud keeps the order of
        // conditions.
        assertEquals("timer", found.getConditions().get(1).getEntityId());
        assertEquals(2, found.getActions().size());

        Object[] ran = new Object[1];
        // triggerSceneById takes the SDK's result-less IResultCallback, which is named in full to
        // tell it from the scene API's IResultCallback imported above.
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
        assertEquals(true, ran[0]);
        // The run is checked on the cloud's device state and not only through the callback.
        assertEquals(true, HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "lamp1").getJSONObject("dps").get("1"));
        assertEquals(2, HomeDeviceListTest.call("thing.m.device.get", homeId, "devId", "fan1").getJSONObject("dps").get("3"));
    }
}
