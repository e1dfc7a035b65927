package com.smart.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calverex.smart.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new account, signed up from the sign-in guide, has no home: the home screen hears so from the
 * family service (home_no_family), the no-family page opens and makes the default home, and the
 * home screen shows that home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewAccountHomeTest {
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
    public void aNewAccountEndsOnAHomeScreenThatShowsItsHome() throws Exception {
        Activity guide = UserPath.launch();
        UserPath.tap(guide.findViewById(R.id.m));
        Activity register = UserPath.open("com.tuya.smart.login.base.activity.RegisterActivity");
        ((EditText) register.findViewById(R.id.edt_account)).setText("new@example.com");
        UserPath.tap(register.findViewById(R.id.btn_register));
        Activity verify = UserPath.open("com.tuya.smart.login.base.activity.VerificationCodeInputActivity");
        ViewGroup code = verify.findViewById(R.d.verification_code);
        ((EditText) code.getChildAt(0)).setText(path.cloud.sentCode("new@example.com"));
        Activity password = UserPath.open("com.tuya.smart.login.base.activity.PasswordInputActivity");
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret12");
        UserPath.tap(password.findViewById(R.id.btn_complate));
        SignInTest.waitFor(password::isFinishing);
        Activity home = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        UserPath.settle();

        // no home yet: the no-family page opens over the home screen and makes the default home
        Activity noFamily = UserPath.open("com.calverex.smart.family.main.view.activity.NoFamilyActivity");
        SignInTest.waitFor(noFamily::isFinishing);
        UserPath.settle();
        String name = home.getString(com.calverex.smart.home.api.R.string.thing_home_default_home_name);
        SignInTest.waitFor(() -> SignInTest.withText(home.getWindow().getDecorView(), name) != null);
        assertTrue(SignInTest.withText(home.getWindow().getDecorView(), name).isShown());
    }
}
