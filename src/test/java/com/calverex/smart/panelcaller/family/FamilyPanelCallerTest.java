/*
 * Starts a local cloud server, registers a user, saves that user and session, and creates a home
 * named Cabin through the home SDK. It then takes the family panel caller from the services table
 * and asks it to open device "lamp7" with two null arguments and the Cabin home id as a string.
 * The test waits until the newest dialog on screen shows the removed-device text. The server URL
 * property, the session and the saved user are shared process state, and stopCloud resets all
 * three.
 */
package com.calverex.smart.panelcaller.family;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.panelcaller.family.api.AbsFamilyPanelCallerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import unnamed.StringRes;

/**
 * The family panel caller (the service the pinned-shortcut route hands a device of another home to):
 * it asks the cloud for the user's homes; a device whose family is unknown but whose home is one of
 * them is told removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPanelCallerTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server pick a free port; url() reports it.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared first, so registration does not run under a session left by an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls like the other tests, up to 500 rounds of 20 ms, but asserts at the end, so a
     * condition still false after about 10 seconds fails the test here.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. contentEquals accepts any CharSequence, including styled text. Returns false when
     * no view matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aDeviceOfAKnownHomeWithNoFamilyIsToldRemoved() throws Exception {
        // One slot is shared by both asynchronous calls below and reset to null between them.
        final Object[] result = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", "caller@example.com");
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                result[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                result[0] = bizResponse.getErrorCode();
            }
        });
        await(() -> result[0] != null);
        // The cast fails if registration stored an error code instead of the account.
        JSONObject account = (JSONObject) result[0];
        User signedIn = new User();
        signedIn.setSid(account.getString("sid"));
        signedIn.setUid(account.getString("uid"));
        // Saves the registered account as the current user; stopCloud removes it again.
        ThingUserManager.getInstance().saveUser(signedIn);
        // The same sid becomes the network session for creating the home.
        FenriRaNetWork.setSession(account.getString("sid"));
        // Cleared so the next wait does not end on the registration's answer.
        result[0] = null;
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0, 0, "", Collections.emptyList(),
                new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        result[0] = bean;
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        result[0] = errorCode;
                    }
                });
        await(() -> result[0] != null);
        // The Cabin id is the home that the caller must find among the user's homes.
        long cabin = ((HomeBean) result[0]).getHomeId();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // findService can return null, which the next assertion turns into a readable failure.
        AbsFamilyPanelCallerService caller = (AbsFamilyPanelCallerService) MicroContext.findService(AbsFamilyPanelCallerService.class.getName());
        assertNotNull("no family panel caller in the services table", caller);
        caller.openPanel(host, "lamp7", null, null, String.valueOf(cabin));
        // The expected text is read from the app's resources, so the check follows whichever
        // string the app resolves for this key.
        String removed = host.getString(StringRes.panel_caller_device_removed);
        await(() -> {
            // Only the latest dialog counts, and it must still be showing; a dialog shown and
            // already closed before the poll would not pass.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), removed);
        });
    }
}
