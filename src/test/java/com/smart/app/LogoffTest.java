/*
 * Runs the log-off flows the way the sign-in service starts them, against a local CloudServer
 * whose address is set as the service host. signUpAndIn first creates the account through a raw
 * register request and then signs in through the login SDK, so startLogoff finds a signed-in user.
 * Each test then walks the started screens in order by class name, with StartApp.start, and taps
 * their buttons. Tear-down closes the screens, ends outstanding calls, removes the user and resets
 * UserAgreeScenarioType's static started and agreed flags, so that the next test goes through the
 * agreement again.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.login.R;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.LoginRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import unnamed.ViewIds;

/**
 * Logging off, as a web page's user.logoff asks the sign-in service (startLogoff): an email account
 * gets a log-off code from the cloud, and the code typed leads to the last step, where the cloud
 * deletes the account and the sign-in page opens; a phone account outside the phone countries that
 * has a password proves it first (a wrong one is refused with the cloud's error).
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        // Clears any user left by an earlier test, so the sign-up below is the only account.
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    /** Signs an account up (field email or mobile) and in through the login SDK. */
    static void signUpAndIn(String field, String account, String countryCode, String password) throws Exception {
        // The field picks both the endpoint and the post key: "email" gives
        // thing.m.user.email.register with an email value, and "mobile" gives
        // thing.m.user.mobile.register with a mobile value.
        ApiParams register = new ApiParams("thing.m.user." + field + ".register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData(field, account);
        register.putPostData("countryCode", countryCode);
        // The register request carries the MD5 Base64 form of the password, while the login below
        // is given the plain text; the final assert passes only if the two lead to the same
        // account.
        register.putPostData("passwd", MD5Util.md5AsBase64(password));
        Object[] answer = new Object[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // The cloud's error message ends the wait; a null message would leave the slot
                // empty.
                answer[0] = bizResponse.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // The slot is reused for the login, so it must be emptied first, or the wait below would
        // end at once on the register answer.
        answer[0] = null;
        ThingLoginCore.createLogin().login(new LoginRequestEntity(countryCode, account, password, ""),
                new ILoginSdkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        answer[0] = user;
                    }

                    @Override
                    public void onError(ThingLoginSdkException e) {
                        answer[0] = e.getMessage();
                    }
                });
        waitFor(() -> answer[0] != null);
        // Compares the exact class, so an error string, or a subclass of User, fails here.
        assertEquals(User.class, answer[0].getClass());
    }

    private static void startLogoff() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The sign-in service is looked up by its interface name and handed a bare activity as the
        // starting point.
        LoginService service = MicroContext.findServiceByInterface(LoginService.class.getName());
        service.startLogoff(from);
    }

    @Test
    public void anEmailAccountLogsOffWithTheCodeTheCloudSends() throws Exception {
        signUpAndIn("email", "ann@example.com", "1", "secret1");
        startLogoff();
        Activity first = StartApp.start(started("com.calverex.smart.login.base.activity.LogoffUserActivity"));
        first.findViewById(R.id.btn_next).performClick();
        Activity verify = StartApp.start(started("com.tuya.smart.login.base.activity.VerificationCodeInputActivity"));
        // The cloud records the code it sent to this address, and null means that no code was
        // sent.
        String code = cloud.sentCode("ann@example.com");
        assertNotNull(code);
        // The whole code is typed into the first child of the code field.
        ViewGroup field = verify.findViewById(R.d.verification_code);
        ((EditText) field.getChildAt(0)).setText(code);
        Activity last = StartApp.start(started("com.calverex.smart.login.base.activity.LogoffOtherUserActivity"));
        last.findViewById(R.id.btn_next).performClick();
        // Reaching the sign-in screen is the sign that the cloud has deleted the account; the user
        // is then expected to be gone locally as well.
        started("com.tuya.smart.login.base.activity.LoginActivity");
        assertNull(ThingUserManager.getInstance().getUser());
        assertFalse(ThingUserManager.getInstance().isLogin());
    }

    @Test
    public void aPhoneAccountProvesItsPasswordBeforeTheLastStep() throws Exception {
        // A mobile account with country code 1 and a password is sent to the password screen
        // first.
        signUpAndIn("mobile", "5550100", "1", "secret1");
        startLogoff();
        Activity password = StartApp.start(started("com.tuya.smart.login.base.activity.LogoffUserPasswordInputActivity"));
        assertEquals("5550100", ((TextView) password.findViewById(ViewIds.tv_logoff_account)).getText().toString());
        ((EditText) password.findViewById(ViewIds.edt_password)).setText("wrong1");
        password.findViewById(ViewIds.btn_logoff).performClick();
        TextView error = password.findViewById(ViewIds.tv_error_msg);
        waitFor(() -> error.getText().length() > 0);
        // The error text must match the cloud's message exactly.
        assertEquals("wrong account or password", error.getText().toString());

        ((EditText) password.findViewById(ViewIds.edt_password)).setText("secret1");
        // the button takes one tap a second
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the wait, the tap with the right password is accepted and leads straight to the
        // last step.
        password.findViewById(ViewIds.btn_logoff).performClick();
        Activity last = StartApp.start(started("com.calverex.smart.login.base.activity.LogoffOtherUserActivity"));
        last.findViewById(R.id.btn_next).performClick();
        started("com.tuya.smart.login.base.activity.LoginActivity");
        assertFalse(ThingUserManager.getInstance().isLogin());
    }
}
