/*
 * Opens the alarm platform's settings page through the vas settings service and checks its rows
 * against the cloud. signIn starts a local server, sets it as the service host, registers a user
 * through Business, and saves that user in ThingUserManager. The test stores a codeword for the
 * current home with saveCodeword, then opens the page. It waits until the "Security code" row
 * shows the saved user name, and clicks "Service code", which must open ChangeDealerCodeActivity.
 * signOut ends pending calls before closing pages, resetting dialogs, removing the user and
 * stopping the server.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.security.vas.R;
import com.calverex.security.vas.datasource.api.VasDataSourceService;
import com.calverex.security.vas.setting.api.VasSettingService;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.security.vas.dealercode.ChangeDealerCodeActivity;
import com.tuya.security.vas.setting.alarm_platform.AlarmPlatformSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The alarm platform's settings page, opened through the vas settings service (gotoAlarmPlatform, route
 * GotoSecurityAlarmPlatformRouter): its rows come from the platform's config, the codeword row's value from the
 * cloud's setting steps, and a row opens the page of its route (the service code row, ChangeServiceCode).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPlatformSettingTest {
    private CloudServer cloud;
    /**
     * The sid is kept from registration, because saveCodeword sets it on its request explicitly.
     */
    private String sid;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // This suite sets the service host directly instead of the system property; signOut sets
        // it back to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "platform@example.com");
        register.putPostData("passwd", "secret");
        // The one-element array holds either the User on success or a text with the error code on
        // failure, so a failed call ends the wait and reports why.
        Object[] answer = new Object[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        // The assertion's message is the answer's text, so a failure shows the error code instead
        // of a class mismatch.
        assertEquals(String.valueOf(answer[0]), User.class, answer[0].getClass());
        sid = ((User) answer[0]).getSid();
        // The user is saved so that later services, such as the home id lookup, run as this
        // signed-in user.
        ThingUserManager.getInstance().saveUser((User) answer[0]);
    }

    @After
    public void signOut() throws Exception {
        SignInTest.endCalls();
        StartApp.closeAll();
        ShadowDialog.reset();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void theRowsShowTheCloudsStepsAndARowOpensItsPage() throws Exception {
        // The home id comes from the vas data source service, so the codeword is saved for the
        // home the settings page will read.
        long gid = ((VasDataSourceService) MicroServiceManager.getInstance()
                .findServiceByInterface(VasDataSourceService.class.getName())).getHomeId();
        saveCodeword(gid, "Ann");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((VasSettingService) MicroServiceManager.getInstance().findServiceByInterface(VasSettingService.class.getName()))
                .gotoAlarmPlatform(host, "PROFESSIONAL_MONITORING_NL_SERVICE");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("gotoAlarmPlatform opened no page", opened);
        Activity page = StartApp.start(opened);
        assertTrue(page instanceof AlarmPlatformSettingActivity);

        RecyclerView list = page.findViewById(R.id.rv_setting);
        // The row's value is read from the label's parent row, and the wait ends only once it
        // equals the saved user name "Ann".
        SignInTest.waitFor(() -> {
            View codeword = SignInTest.withText(list, "Security code");
            return codeword != null && "Ann".contentEquals(
                    ((TextView) ((View) codeword.getParent()).findViewById(R.id.tv_setting_value)).getText());
        });

        View serviceCode = SignInTest.withText(list, "Service code");
        assertNotNull("no service code row", serviceCode);
        ((View) serviceCode.getParent()).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("the service code row opened no page", next);
        assertEquals(ChangeDealerCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Saves a codeword through version 2.0 of the save call, with mcType 2, the fixed code "1234"
     * and the given user name. It blocks until the call answers and requires the answer to be
     * Boolean.TRUE.
     */
    private void saveCodeword(long gid, String userName) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.security.mc.codeword.save", "2.0", "1");
        // The session is required and set to the registered sid, and the gid ties the codeword to
        // the given home.
        params.setSessionRequire(true);
        params.setSession(sid);
        params.setGid(gid);
        params.putPostData("mcType", 2);
        params.putPostData("codeword", "1234");
        params.putPostData("userName", userName);
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(String.valueOf(answer[0]), Boolean.TRUE, answer[0]);
    }
}
