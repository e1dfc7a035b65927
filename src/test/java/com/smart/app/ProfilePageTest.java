package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.personal.center.plug.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab's profile header, tapped from the launched home screen: the account page
 * (PersonalInfoActivity) shows its title and rows, and a new nickname typed in the Nickname row's
 * dialog is kept by the cloud and shows in the row. A guest's header (after the guide's "Try it
 * first") opens "complete your account" instead (PersonalApp's personal_info route).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {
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
    public void theProfileHeaderOpensTheAccountPageWhoseNicknameChangeReachesTheCloud() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        UserPath.account("ada@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("ada@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.personal_profile_view));

        Activity page = UserPath.open("com.tuya.smart.personal.base.activity.PersonalInfoActivity");
        View decor = page.getWindow().getDecorView();
        assertNotNull(SignInTest.withText(decor, "Personal data"));
        assertNotNull(SignInTest.withText(decor, "Profile photo"));
        UserPath.tap(page, "Nickname");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.getWindow().getDecorView().findFocus()).setText("Ada");
        UserPath.tap(SignInTest.withText(dialog.getWindow().getDecorView(), "Save"));

        SignInTest.waitFor(() -> SignInTest.withText(decor, "Ada") != null);
        assertEquals("Ada", ((JSONObject) UserPath.call("thing.m.user.info.get")).getString("nickName"));
    }

    @Test
    public void aGuestsProfileHeaderOpensCompleteYourAccount() throws Exception {
        UserAgreeScenarioType.startUserAgree();
        Activity guide = UserPath.launch();
        // the guide's "Try it first", confirmed
        UserPath.tap(guide.findViewById(com.calverex.smart.login.R.id.Q0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserPath.tap(SignInTest.withText(confirm.getWindow().getDecorView(), guide.getString(android.R.string.ok)));
        SignInTest.waitFor(() -> ThingUserManager.getInstance().isLogin());
        Activity home = UserPath.open("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        UserPath.settle();
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.personal_profile_view));

        Activity complete = UserPath.open("com.calverex.smart.login.base.activity.UserInfoCompleteActivity");
        UserPath.settle();
        assertNotNull(SignInTest.withText(complete.getWindow().getDecorView(), "Complete your account"));
    }
}
