/*
 * Opens account_and_safety for a signed-up email account with one published cloud project, and
 * checks the rows in the page's items list. It lays out the list by hand so the gesture switch and
 * password rows can be clicked, then follows the started intents to the verification page and on
 * to the code page. Rows are found by tag through row(), not by fixed position. Setup and teardown
 * reset static state and the gesture preference so that each test starts from the same point.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.tuya.smart.safety.base.activity.info.AccountActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import cloud.CloudServer;
import unnamed.AppIds;
import unnamed.AppResources3;
import unnamed.SubTitleItemBean;
import unnamed.SwitchItemHolder;

/**
 * The route account_and_safety (the personal centre's fuller account and security screen): its rows
 * show the signed-in account (email bound, phone not) and the cloud's projects, the gesture switch is
 * kept, and changing the password goes through the account's verification page to the code page for
 * that email.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host URL is set directly on the network layer here, and teardown sets it back to
        // null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        // A static status field of AppMethodBeat is reset before each test.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        // The test turns the gesture preference on, so it is set back to false here.
        PreferencesUtil.set("setting_gesture_password", false);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // Both static flags of UserAgreeScenarioType are reset so the next test's startUserAgree
        // starts from the same state.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theAccountRowsShowTheUserAndTheCloudsProjectsAndChangingThePasswordVerifiesTheEmail() throws Exception {
        LogoffTest.signUpAndIn("email", "safe@example.com", "1", "secret1");
        // The project is published before the page opens, so the page's project request can return
        // it.
        cloud.publishCloudProject("capp1", "Site project");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "account_and_safety"));
        // started finds the recorded intent for AccountActivity, and StartApp.start builds the
        // page from it.
        AccountActivity account = (AccountActivity) StartApp.start(started("com.tuya.smart.safety.base.activity.info.AccountActivity"));
        // Rows arrive after the page opens; the cloudProject row appearing is the sign that the
        // project answer has been handled.
        waitFor(() -> row(account, "cloudProject") >= 0);
        assertEquals("email row", "safe@example.com", ((SubTitleItemBean) account.items.get(row(account, "email"))).getSubTitle());
        assertEquals("phone row", "Not bound", ((SubTitleItemBean) account.items.get(row(account, "phoneNumber"))).getSubTitle());
        // The project row's text is the fixed label Cloud app, not the published project's name.
        assertEquals("cloud project row (thing.op.user.capp.list)", "Cloud app",
                ((TextBean) account.items.get(row(account, "cloudProject"))).getText());

        RecyclerView list = account.findViewById(AppIds.rv_account);
        // Measuring and laying out the list at 1000 by 4000 creates view holders for its rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        ((SwitchItemHolder) list.findViewHolderForAdapterPosition(row(account, "gestureSwitch"))).switchButton.performClick();
        assertTrue("gesture switch kept", PreferencesUtil.getBoolean("setting_gesture_password", false));

        // A click on the password row starts the verification page with the account's email as the
        // username extra.
        list.findViewHolderForAdapterPosition(row(account, "password")).itemView.performClick();
        Intent verify = started("com.tuya.smart.personal.base.activity.info.AccountVertifyActivity");
        assertEquals("safe@example.com", verify.getStringExtra("username"));
        Activity verifying = StartApp.start(verify);
        assertTrue(((TextView) verifying.findViewById(AppResources3.id.tv_account_vertify)).getText()
                .toString().contains("safe@example.com"));
        // The button on the verification page starts the code page, whose obj extra is a map
        // holding the username and a mode checked against 3.
        verifying.findViewById(AppResources3.id.btn_login).performClick();
        Map<?, ?> code = (Map<?, ?>) started("com.tuya.smart.login.base.activity.VerificationCodeInputActivity")
                .getSerializableExtra("obj");
        assertEquals("safe@example.com", code.get("username"));
        assertEquals(3, code.get("mode"));
    }

    /** The list position of the page's row with this tag, or -1. */
    private static int row(AccountActivity account, String tag) {
        // Only TextBean items are compared, and the first item with a matching tag wins; a result
        // of -1 makes the callers' items.get throw.
        for (int i = 0; i < account.items.size(); i++) {
            if (account.items.get(i) instanceof TextBean && tag.equals(((TextBean) account.items.get(i)).getTag())) {
                return i;
            }
        }
        return -1;
    }
}
