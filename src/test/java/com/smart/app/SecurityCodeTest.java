/*
 * Drives the security code row of the alarm platform settings against a local CloudServer. signIn
 * starts the server, points the network layer at it, initialises app startup, registers and saves
 * an account, and reads the home id from VasDataSourceService. With no code set, the row opens
 * ChangePasswordActivity, whose save the cloud then answers for through
 * thing.m.security.password.get. With a codeword already saved, the row goes through
 * AccountVerifyActivity and VerificationCodeInputActivity, where only the code the server sent
 * starts ChangePasswordActivity. signOut ends pending calls, closes activities, resets dialogs,
 * toasts and the user, stops the server and clears the host URL.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.security.vas.R;
import com.calverex.security.vas.datasource.api.VasDataSourceService;
import com.calverex.security.vas.setting.api.VasSettingService;
import com.calverex.security.vas.setting.verify.AccountVerifyActivity;
import com.calverex.security.vas.setting.verify.VerificationCodeInputActivity;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.security.vas.setting.password.ChangePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;
import unnamed.ViewIds;

/**
 * The alarm platform's security code row: a code not yet set opens the code page (route AlarmPlatformSecurityCodeRouter),
 * whose save the cloud keeps as the home's security password; a code already set goes through the account check, the
 * code that the cloud sends, and its input, which opens the code page when the code is right.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCodeTest {
    private static final String ACCOUNT = "code@example.com";
    /**
     * Started anew for each test; its url is the network host and it records the codes it sends.
     */
    private CloudServer cloud;
    /**
     * The registered account's session, attached by call to every request except register.
     */
    private String sid;
    /**
     * The home id from VasDataSourceService, sent as the gid of the security calls.
     */
    private long gid;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the server take any free port, which cloud.url then reports.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Register runs before any session exists, so it is sent without one.
        register.setSessionRequire(false);
        register.putPostData("email", ACCOUNT);
        register.putPostData("passwd", "secret");
        Object answer = call(register, User.class);
        // Comparing classes puts a failure string from call into the message.
        assertEquals(String.valueOf(answer), User.class, answer.getClass());
        sid = ((User) answer).getSid();
        ThingUserManager.getInstance().saveUser((User) answer);
        gid = ((VasDataSourceService) MicroServiceManager.getInstance()
                .findServiceByInterface(VasDataSourceService.class.getName())).getHomeId();
    }

    @After
    public void signOut() throws Exception {
        SignInTest.endCalls();
        StartApp.closeAll();
        ShadowDialog.reset();
        ShadowToast.reset();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        // Clearing the host keeps a later test from reaching this test's stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void aNewCodeIsSavedInTheCloud() throws Exception {
        Activity settings = openSettings();
        Activity page = openRow(settings, ChangePasswordActivity.class);
        View save = page.findViewById(ViewIds.security_save_or_change_tv);
        // Two digits must leave save disabled and four enable it.
        type(page.findViewById(ViewIds.verification_code), "12");
        assertTrue("the save button is on with 2 digits", !save.isEnabled());
        type(page.findViewById(ViewIds.verification_code), "1234");
        assertTrue("the save button is off with 4 digits", save.isEnabled());
        save.performClick();
        // The page finishes once the save has been answered, and only then is the toast checked.
        SignInTest.waitFor(page::isFinishing);
        assertEquals("Password set", ShadowToast.getTextOfLatestToast());

        // Reads back, with the signed-in session, the home's security password of type 2.
        ApiParams get = new ApiParams("thing.m.security.password.get", "1.0");
        get.setGid(gid);
        get.putPostData("type", 2);
        Object kept = call(get, String.class);
        assertTrue("thing.m.security.password.get answered " + kept, kept instanceof String && !((String) kept).isEmpty());
    }

    @Test
    public void aSetCodeIsChangedAfterTheAccountsCodeIsChecked() throws Exception {
        // Saving a codeword of mcType 2 first makes the code count as already set, so the row
        // takes the account check path.
        ApiParams codeword = new ApiParams("thing.m.security.mc.codeword.save", "2.0");
        codeword.setGid(gid);
        codeword.putPostData("mcType", 2);
        codeword.putPostData("codeword", "1234");
        codeword.putPostData("userName", "Ann");
        assertEquals("thing.m.security.mc.codeword.save", Boolean.TRUE, call(codeword, Boolean.class));

        Activity settings = openSettings();
        Activity verify = openRow(settings, AccountVerifyActivity.class);
        // The send button is found by its label inside the page content.
        View send = SignInTest.withText(verify.findViewById(android.R.id.content), "Send code");
        assertNotNull("the account check has no send button", send);
        send.performClick();
        // peek leaves the started intent in place; getNextStartedActivity then takes it.
        SignInTest.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent input = shadowOf(verify).getNextStartedActivity();
        assertEquals(VerificationCodeInputActivity.class.getName(), input.getComponent().getClassName());
        // The server records the code it sent to the account, so the test can type the right one.
        String code = cloud.sentCode(ACCOUNT);
        assertNotNull("the cloud sent no code to " + ACCOUNT, code);

        Activity codePage = StartApp.start(input);
        TextView error = codePage.findViewById(R.id.o2);
        // Picks a six digit code that differs from the sent one: if the sent code is "000000" it
        // types "111111", otherwise "000000".
        type(codePage.findViewById(R.id.m3), code.equals("000000") ? "111111" : "000000");
        SignInTest.waitFor(() -> error.getText().length() > 0);
        assertEquals("the verification code is wrong", error.getText().toString());
        // A wrong code must start no page, so nothing is waiting to be started here.
        assertEquals("a wrong code opened a page", null, shadowOf(codePage).peekNextStartedActivity());

        // setText replaces the wrong digits with the sent code in the same input.
        type(codePage.findViewById(R.id.m3), code);
        SignInTest.waitFor(() -> shadowOf(codePage).peekNextStartedActivity() != null);
        Intent next = shadowOf(codePage).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default when the extra is missing, so a missing extra fails the comparison
        // with 2.
        assertEquals(2, next.getIntExtra("changePswType", -1));
        // The default false makes a missing extra fail too.
        assertTrue("the code page isn't told that a code is set", next.getBooleanExtra("isSetPsw", false));
    }

    private Activity openSettings() throws Exception {
        // A plain host activity exists only so gotoAlarmPlatform has something to start the
        // settings page from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((VasSettingService) MicroServiceManager.getInstance().findServiceByInterface(VasSettingService.class.getName()))
                .gotoAlarmPlatform(host, "PROFESSIONAL_MONITORING_NL_SERVICE");
        // The intent is taken from the host's started list and launched through StartApp.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("gotoAlarmPlatform opened no page", opened);
        return StartApp.start(opened);
    }

    /** Clicks the security code row once its value came from the cloud and starts the page it opens. */
    private Activity openRow(Activity settings, Class<? extends Activity> expected) throws Exception {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        SignInTest.endCalls();
        // The row's label appears only after the list has been filled, so the wait comes before
        // the click.
        SignInTest.waitFor(() -> SignInTest.withText(list, "Security code") != null);
        ((View) SignInTest.withText(list, "Security code").getParent()).performClick();
        SignInTest.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return StartApp.start(next);
    }

    /** Types the digits into a code view's input (its hidden edit text). */
    private static void type(ViewGroup codeView, String digits) {
        // Only direct children are searched, and every EditText among them gets the whole digit
        // string.
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                ((EditText) codeView.getChildAt(i)).setText(digits);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object call(ApiParams params, Class<?> type) throws InterruptedException {
        // A one element array is the mutable holder the anonymous listener can write to.
        Object[] answer = new Object[1];
        // Any call whose name lacks "register", or that has no name, is sent with the signed-in
        // session.
        if (params.getApiName() == null || !params.getApiName().contains("register")) {
            params.setSessionRequire(true);
            params.setSession(sid);
        }
        new Business().asyncRequest(params, (Class<Object>) type, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                // A null answer becomes the string "null" so the wait below, which waits for
                // non-null, still ends.
                answer[0] = data == null ? "null" : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                // A failure becomes a string naming the API and its error code; callers tell it
                // apart by type.
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
