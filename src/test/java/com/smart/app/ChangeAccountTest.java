/*
 * Drives the phone-change flow end to end under Robolectric against a local CloudServer. Each test
 * signs up and in through LogoffTest.signUpAndIn and opens the change-account entry from a
 * throwaway activity. It then walks through each screen the previous one started:
 * SignInTest.started gives the expected intent and StartApp.start launches it. Setup and teardown
 * share the cloud field and several static settings (the service host URL, the user-agreement
 * flags and the saved user), and teardown resets them so the next test begins signed out.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.login.R;
import com.calverex.smart.personal.account.security.plug.FlutterRoute;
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

/**
 * Changing the account's phone, as the account's security page opens it (FlutterRoute
 * .openChangeAccount): the password is proved (a wrong one is refused with the cloud's error), the
 * new phone gets the cloud's code, and the code binds it to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // The port argument is 0, and the host URL is then read back from cloud.url() rather than
        // built from that number.
        cloud = new CloudServer(0);
        cloud.start();
        // Points the app's network layer at the local server before any sign-up or screen in the
        // test talks to it.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        // Each test starts with no saved user, whatever an earlier test left behind.
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Screens and pending calls are ended first, then the user is removed and the server
        // stopped. The agreement flags are reset last, so the next test's startUserAgree begins
        // with started and agreed both false.
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void thePhoneIsChangedWithThePasswordAndTheCodeSentToTheNewPhone() throws Exception {
        LogoffTest.signUpAndIn("mobile", "5550100", "1", "secret1");
        // A plain Activity, built and set up by Robolectric, serves only as the context the route
        // opens from.
        FlutterRoute.INSTANCE.openChangeAccount(Robolectric.buildActivity(Activity.class).setup().get(), true);
        // started(...) names the activity class the previous step is expected to have launched,
        // and StartApp.start launches it so its views can be read.
        Activity entry = StartApp.start(started("com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity"));
        // The entry page shows the number the account signed up with, 5550100, without the "1"
        // prefix that getMobile returns later.
        assertEquals("5550100", ((TextView) entry.findViewById(R.id.tv_phone_number)).getText().toString());
        entry.findViewById(R.id.btn_change_phone_or_email).performClick();

        Activity password = StartApp.start(started("com.tuya.smart.login.base.activity.ChangePhoneEmailInputActivity"));
        ((EditText) password.findViewById(R.id.edt_password)).setText("wrong1");
        password.findViewById(R.id.btn_next).performClick();
        TextView error = password.findViewById(R.id.tv_error_msg);
        // The password check answers asynchronously, so the test polls until the error text is
        // non-empty before comparing it.
        waitFor(() -> error.getText().length() > 0);
        assertEquals("the password is wrong", error.getText().toString());
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret1");
        // the button takes one tap a second
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        password.findViewById(R.id.btn_next).performClick();

        Activity bind = StartApp.start(started("com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity"));
        ((EditText) bind.findViewById(R.d.edt_account)).setText("5550199");
        bind.findViewById(R.d.btn_complate).performClick();
        Activity codePage = StartApp.start(started("com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity"));
        // sentCode reads back the code the server recorded for the new number. A null value would
        // mean no code was requested for 5550199.
        String code = cloud.sentCode("5550199");
        assertNotNull(code);
        ViewGroup field = codePage.findViewById(R.d.verification_code);
        ((EditText) field.getChildAt(0)).setText(code);
        // The code is typed into the first child of the code field and nothing is clicked. The
        // page finishes on its own once binding succeeds, so the test waits for isFinishing.
        waitFor(codePage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(codePage).getResultCode());
        // The saved user now carries the new number as country code, dash, number: "1" and
        // "5550199" give "1-5550199".
        assertEquals("1-5550199", ThingUserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void anEmailAccountTappingForgotPasswordOnTheChangePhonePageGetsTheForgotPasswordPage() throws Exception {
        // An email account reaches the same password page as a phone account.
        LogoffTest.signUpAndIn("email", "ann@example.com", "1", "secret1");
        FlutterRoute.INSTANCE.openChangeAccount(Robolectric.buildActivity(Activity.class).setup().get(), true);
        Activity entry = StartApp.start(started("com.tuya.smart.login.base.activity.ChangePhoneOrEmailNumberActivity"));
        entry.findViewById(R.id.btn_change_phone_or_email).performClick();

        Activity password = StartApp.start(started("com.tuya.smart.login.base.activity.ChangePhoneEmailInputActivity"));
        password.findViewById(R.id.tv_forget_password).performClick();

        Activity forgot = StartApp.start(started("com.tuya.smart.login.base.activity.AccountInputActivity"));
        assertEquals("Forgot password", ((TextView) forgot.findViewById(R.id.tv_title)).getText().toString());
        // The forgot-password page opens with an empty account field, not prefilled with the
        // signed-in email.
        assertEquals("", ((EditText) forgot.findViewById(R.id.edt_account)).getText().toString());
    }
}
