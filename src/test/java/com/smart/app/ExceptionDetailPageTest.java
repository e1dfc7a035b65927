/*
 * A Robolectric test that sets up an account, a home with one device and a scene on a local
 * CloudServer, then runs the scene so one of its actions fails. It follows that run from its log
 * detail to ExecptionDetailActivity. runScene saves and triggers the scene through the scene
 * plugin's services, call sends single cloud requests with the static sid, and both wait through
 * waitFor, which idles the main looper between 20 ms sleeps. find searches a view tree for a
 * TextView with exact text, on both the log detail's dialog and the exception page. The finally
 * block closes activities, clears the current home and the home kept in ThingHomeDataManager,
 * stops the server and removes the user and sid.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.tuya.smart.scene.logs.activity.ExecptionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A scene run's failed action: its row on the run's log detail opens the exception detail page
 * (ExecptionDetailActivity, through ExceptionDetailActivity.startFromLog), which lists what failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionDetailPageTest {
    /**
     * call sends this session. It is null while registering, set from the new account, and cleared
     * in the finally block.
     */
    private static String sid;

    @Test
    public void aFailedActionsRowOpensItsExceptionDetail() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // The relation service is fetched before the try, so the finally block can reset its
        // current home whatever happens inside.
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Declared outside the try so the finally block can remove the home that was added.
        long homeId = 0;
        try {
            JSONObject account = call("thing.m.user.email.register", 0, "email", "fails@example.com", "passwd", "secret");
            sid = account.getString("sid");
            User signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            homeId = call("thing.m.location.add", 0, "name", "Hillside").getLongValue("homeId");
            // Only lamp7 is added as a device. heater4, which the scene also targets, is never
            // added, so its action is the one that fails.
            call("thing.m.device.add", homeId, "devId", "lamp7", "name", "Lamp", "isOnline", true);
            relation.setCurrentHome(homeId, "Hillside");
            // The scene's actions target lamp7 and heater4, in that order.
            runScene(homeId, "Going out", "lamp7", "heater4");
            // Lists the home's run logs over the whole time range (0 to Long.MAX_VALUE, at most 20
            // entries) and takes the first entry's eventId. This run is the only one triggered on
            // this server.
            String eventId = call("thing.m.linkage.rule.log.list", homeId, "gid", homeId, "startTime", 0L,
                    "endTime", Long.MAX_VALUE, "size", 20).getJSONArray("datas").getJSONObject(0).getString("eventId");

            // A plain activity set up by Robolectric is the caller for the launcher, and the log
            // page is started from the intent it recorded.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SceneLogDetailActivity.Launcher.launch(host, eventId);
            Activity logPage = StartApp.start(shadowOf(host).getNextStartedActivity());
            String failure = "device heater4 does not exist";
            // The log detail shows the failure in a dialog. Polls until the latest dialog is
            // showing and holds a TextView whose text is exactly the failure message.
            waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), failure) != null;
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The message's parent view is the failed action's row that is clicked next.
            View message = find(dialog.getWindow().getDecorView(), failure);
            assertNotNull("the run's log detail (thing.m.linkage.log.detail) shows no failed action", message);
            ((View) message.getParent()).performClick();
            Intent opened = shadowOf(logPage).getNextStartedActivity();
            assertNotNull("the failed action's row opened nothing", opened);
            assertEquals(ExecptionDetailActivity.class.getName(), opened.getComponent().getClassName());
            Activity page = StartApp.start(opened);
            // The exception page shows the step as the device id, a colon and the same failure
            // text.
            waitFor(() -> find(page.getWindow().getDecorView(), "heater4: " + failure) != null);
            View step = find(page.getWindow().getDecorView(), "heater4: " + failure);
            assertNotNull("the exception detail page shows no step of the failed action", step);
            // isShown also requires every ancestor to be visible, not only the view itself.
            assertTrue(step.isShown());
        } finally {
            StartApp.closeAll();
            relation.setCurrentHome(0, "");
            // the log pages looked the home up in the home data, which keeps it for the JVM
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            // Clears the static sid so a later use of call starts without a session.
            sid = null;
        }
    }

    /**
     * Saves a scene named name with one dpIssue action per device id, each with executor property
     * {"1": true}, then triggers it by the saved rule id. A failed save or trigger is thrown as an
     * AssertionError carrying the error code and message.
     */
    private static void runScene(long homeId, String name, String... devIds) throws Exception {
        ISceneService scenes = PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance();
        NormalScene scene = new NormalScene();
        scene.setName(name);
        SceneAction[] actions = new SceneAction[devIds.length];
        for (int i = 0; i < devIds.length; i++) {
            actions[i] = new SceneAction();
            actions[i].setEntityId(devIds[i]);
            actions[i].setActionExecutor("dpIssue");
            actions[i].setExecutorProperty(Collections.singletonMap("1", true));
        }
        scene.setActions(Arrays.asList(actions));
        // Holds either the SavedScene or an error string, and the instanceof check below tells
        // them apart. A timeout leaves null, which fails that check with the text null.
        Object[] saved = new Object[1];
        scenes.getBaseService().saveScene(homeId, scene, new IResultCallback<SavedScene>() {
            @Override
            public void onSuccess(SavedScene result) {
                saved[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                saved[0] = "saveScene failed: " + errorCode + " " + errorMessage;
            }
        });
        waitFor(() -> saved[0] != null);
        if (!(saved[0] instanceof SavedScene)) {
            throw new AssertionError(String.valueOf(saved[0]));
        }
        Object[] ran = new Object[1];
        // The trigger's callback is the sdk's IResultCallback, a different interface from the
        // scene package's one imported above.
        scenes.getExecuteService().triggerSceneById(((SavedScene) saved[0]).getRuleId(),
                new com.calverex.smart.sdk.api.IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ran[0] = "triggerSceneById failed: " + code + " " + error;
                    }

                    @Override
                    public void onSuccess() {
                        ran[0] = true;
                    }
                });
        waitFor(() -> ran[0] != null);
        // assertEquals is used so a failure shows the error string stored in ran[0].
        assertEquals(true, ran[0]);
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string exactly, or null when none matches. contentEquals compares characters, so a
     * spanned text matches too.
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
     * Polls done up to 500 times, idling the main looper and sleeping 20 ms each round, about 10
     * seconds in all. On timeout it just returns and leaves the caller's own check to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one cloud request and waits for it. values alternate key and value as post data, gid
     * is set only when non-zero, and every api whose name lacks "register" requires the session.
     * Success returns the data object; a failure stores "code message" and is thrown as an
     * AssertionError naming the api.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        if (gid != 0) {
            params.setGid(gid);
        }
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
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
