/*
 * Walks the guest path end to end through UserPath. A tap on the first launched screen and OK in
 * the dialog it raises sign a guest in. The home and the no-family screen are then opened, and the
 * Me tab's profile view leads to the account completion screen. There, Continue, Agree, an email,
 * the code the cloud recorded for that email and a password complete the sign-up. The reopened
 * home must show the default home name and, on Me, the email. The cloud's user info must report
 * the email as the username and a userType of 0.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A guest (the guide's "Try it first") completes the account from the Me tab's profile header:
 * Continue, the terms agreed, the sign-up page in its experience mode, the code sent to the email and
 * a password bind the guest's account to the email; the home screen shows the guest's home and the
 * header the email.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestCompleteAccountTest {
    /**
     * Holds the started path. Its cloud field supplies the sent code later, and stop() ends it
     * after the test.
     */
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void aGuestCompletesTheAccountAndKeepsTheHome() throws Exception {
        Activity guide = UserPath.launch();
        UserPath.tap(guide.findViewById(R.id.Q0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's button is matched by the platform's OK string as the guide activity
        // resolves it, so the lookup follows the test's locale.
        UserPath.tap(SignInTest.withText(confirm.getWindow().getDecorView(), guide.getString(android.R.string.ok)));
        // Nothing later may run until the guest sign-in has taken effect.
        SignInTest.waitFor(() -> ThingUserManager.getInstance().isLogin());
        Activity home = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        UserPath.settle();
        Activity noFamily = UserPath.open("com.calverex.smart.family.main.view.activity.NoFamilyActivity");
        // The test waits for the no-family screen to finish on its own, then has UserPath end the
        // finished activities.
        SignInTest.waitFor(noFamily::isFinishing);
        UserPath.endFinished();
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(com.calverex.smart.personal.center.plug.R.id.personal_profile_view));

        Activity complete = UserPath.open("com.calverex.smart.login.base.activity.UserInfoCompleteActivity");
        UserPath.tap(complete, "Continue");
        UserPath.tap(SignInTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Agree"));
        Activity register = UserPath.open("com.tuya.smart.login.base.activity.RegisterActivity");
        // The heading text confirms that the sign-up page opened in the mode meant for completing
        // an account, not a plain sign-up.
        assertNotNull(SignInTest.withText(register.getWindow().getDecorView(), "Complete your account"));
        ((EditText) register.findViewById(R.id.edt_account)).setText("guest@example.com");
        UserPath.tap(register.findViewById(R.id.btn_register));
        Activity verify = UserPath.open("com.tuya.smart.login.base.activity.VerificationCodeInputActivity");
        // The code is read from the cloud's record of what it sent to this email, so the test does
        // not depend on a fixed code. It is typed into the first child of the code view.
        ViewGroup code = verify.findViewById(R.d.verification_code);
        ((EditText) code.getChildAt(0)).setText(path.cloud.sentCode("guest@example.com"));
        Activity password = UserPath.open("com.tuya.smart.login.base.activity.PasswordInputActivity");
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret12");
        UserPath.tap(password.findViewById(R.id.btn_complate));
        // Waits for the password page to finish, which marks the end of the bind.
        SignInTest.waitFor(password::isFinishing);

        // the home opens with clear-top: the system ends the home screen under it
        home.finish();
        // Reopening gives a new home screen, which must load the guest's home rather than start
        // empty.
        Activity again = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        UserPath.settle();
        View decor = again.getWindow().getDecorView();
        String name = again.getString(com.calverex.smart.home.api.R.string.thing_home_default_home_name);
        // The home loads asynchronously, so the test waits until its default name appears instead
        // of checking at once.
        SignInTest.waitFor(() -> SignInTest.withText(decor, name) != null);
        UserPath.tap(again, "Me");
        assertNotNull(SignInTest.withText(decor, "guest@example.com"));
        // Reads the account back from the cloud, so the check covers the stored result as well as
        // what the screen shows.
        JSONObject user = (JSONObject) UserPath.call("thing.m.user.info.get");
        assertEquals("guest@example.com", user.getString("username"));
        assertEquals(0, user.getIntValue("userType"));
    }
}
