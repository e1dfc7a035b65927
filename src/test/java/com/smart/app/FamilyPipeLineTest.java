/*
 * Checks, under Robolectric against a local CloudServer that each test starts and stops, that
 * running FamilyPipeLine leaves the family's invite listener in the home manager's listener list,
 * and that calling that listener shows a dialog naming the home. The test first signs up an
 * account with a raw register request and stores it as the signed-in user and session. It then
 * creates a home through the home SDK and starts an activity before running the step. Each
 * asynchronous answer lands in a one-element array that a callback fills and await polls while
 * idling the main looper.
 */
package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyInstance;
import com.calverex.smart.family.FamilyPipeLine;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The family part's start step (FamilyPipeLine, in the launcher stage of thing_pipelines.properties)
 * puts the family's invitation listener on the home SDK: an invitation to a home that the SDK tells
 * its listeners of shows the invitation dialog, with the home's name, on the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPipeLineTest {
    /**
     * A fresh cloud per test, stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Points the network layer's URL property at this test's cloud; stopCloud clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Requests start out signed out, and stopCloud resets the session the same way so no sid
        // carries into the next test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls at most 500 rounds of 20 ms, about 10 seconds, idling the main looper each round so
     * callbacks posted to it run. It fails if slot 0 is still null. The failure callbacks fill
     * slot 0 too, with an error code, so a failed request ends the wait early and the later cast
     * to JSONObject or HomeBean throws instead.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    @Test
    public void anInvitationToAHomeShowsTheInvitationDialogOnceTheFamilyStepRan() throws Exception {
        final Object[] user = new Object[1];
        // The register call needs no session; its data holds the new account's sid and uid.
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "invited@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = bizResponse.getErrorCode();
            }
        });
        await(user);
        JSONObject account = (JSONObject) user[0];
        // Saving the user and setting the session to its sid makes the createHome call below run
        // as this account.
        User signedIn = new User();
        signedIn.setSid(account.getString("sid"));
        signedIn.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        FenriRaNetWork.setSession(account.getString("sid"));
        final Object[] home = new Object[1];
        // A home with no rooms; its id and the name Cabin are what the invitation below carries.
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0, 0, "", Collections.emptyList(),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        home[0] = errorCode;
                    }
                });
        await(home);
        long homeId = ((HomeBean) home[0]).getHomeId();
        // A started activity, so a screen exists for the dialog to open on.
        Robolectric.buildActivity(Activity.class).setup().get();

        new FamilyPipeLine().run();
        // The step must have added the listener that FamilyInstance hands out to the home
        // manager's private listeners field, which is read here by reflection.
        List<IThingHomeChangeListener> listeners = ReflectionHelpers.getField(ThingHomeSdk.getHomeManagerInstance(), "listeners");
        IThingHomeChangeListener invite = FamilyInstance.getInstance().getInviteListener();
        assertTrue("the invitation listener is not on the home SDK", listeners.contains(invite));
        // Calls the listener as the SDK would for an invitation to the home just created.
        listeners.get(listeners.indexOf(invite)).onHomeInvite(homeId, "Cabin");

        // At most 200 rounds of 20 ms, about 4 seconds, until Robolectric records a dialog.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no invitation dialog", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("Cabin"));
    }
}
