package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.calverex.smart.android.network.request.ThingSmartNetWorkExecutorManager;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.login.R;
import com.calverex.smart.login_finger_login_api.FingerService;
import com.tencent.matrix.trace.core.AppMethodBeat;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.Dispatcher;

import unnamed.LoginResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Signing in from the sign-in guide: its Sign in button opens the route login (the fingerprint
 * service refuses, so the normal page), which the page table gives to the older sign-in screen;
 * a wrong password is refused with the cloud's error and the screen stays, the right one opens the
 * home screen. Signing up from the guide's Create account (route register) and forget password from
 * the sign-in page go through the code the cloud sends (route change_password / verify_code) and the
 * password page, and end signed in on the home screen. A guest is an experience user, whose
 * "complete your account" (route complete_user_information) opens the complete-account page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        // a signed-out user's routes (socialLayout) beat the trace library, whose ActivityThread
        // hook Robolectric lacks: the library is stopped here
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        // the screens' calls end while their cloud still answers them, not in the next test
        endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // the agreement is process-wide state: the next test starts from a fresh install's
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    /** Lets the calls under way end and their answers be handled (on the main looper). */
    /** Waits until the calls still under way (an earlier test's too) have ended and their answers are handled. */
    public static void endCalls() throws InterruptedException {
        ThreadPoolExecutor business = (ThreadPoolExecutor) ThingSmartNetWorkExecutorManager.getBusinessExecutor();
        Dispatcher calls = FenriRaNetWork.getOkHttpClient().dispatcher();
        for (int i = 0; i < 500 && (business.getActiveCount() > 0 || !business.getQueue().isEmpty() || calls.runningCallsCount() > 0); i++) {
            Thread.sleep(20);
        }
        UserPath.idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            UserPath.idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void signInRefusesAWrongPasswordAndOpensHomeWithTheRightOne() throws Exception {
        // the account, as the app's sign-up keeps it (the password's digest)
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", MD5Util.md5AsBase64("secret1"));
        boolean[] registered = new boolean[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                registered[0] = true;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
            }
        });
        waitFor(() -> registered[0]);

        Application app = RuntimeEnvironment.getApplication();
        Activity guide = StartApp.start(new Intent().setClassName(app, "com.calverex.smart.login.base.activity.GuideActivity"));
        guide.findViewById(R.id.j).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.tuya.smart.login.base.activity.LoginActivity", next.getComponent().getClassName());

        Activity login = StartApp.start(next);
        ((EditText) login.findViewById(R.id.edt_username)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edt_password)).setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        TextView error = login.findViewById(R.id.tv_error_msg);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("wrong account or password", error.getText().toString());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("com.calverex.smart.hometab.activity.FamilyHomeActivity", home.getComponent().getClassName());
        assertEquals("ann@example.com", ThingUserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void theFingerServiceRefusesSoSignInOpensTheNormalPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = StartApp.start(new Intent().setClassName(app, "com.calverex.smart.login.base.activity.GuideActivity"));
        FingerService finger = MicroContext.findService(FingerService.class.getName());
        assertNotNull(finger);
        assertFalse(finger.getFingerPlugin().isFingerSupported());
        guide.findViewById(R.id.j).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.tuya.smart.login.base.activity.LoginActivity", next.getComponent().getClassName());
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tryItFirstSignsAGuestInAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = StartApp.start(new Intent().setClassName(app, "com.calverex.smart.login.base.activity.GuideActivity"));
        guide.findViewById(R.id.Q0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        waitFor(() -> ThingUserManager.getInstance().isLogin());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.hometab.activity.FamilyHomeActivity", home.getComponent().getClassName());
    }

    /**
     * The next start of the screen, waited for; other starts before it are passed over (a previous
     * test's signed-in work, ended by its sign-out, may send the app to the sign-in guide).
     */
    static Intent started(String screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types a code into the code page's field. */
    private static void typeCode(Activity page, String code) {
        ViewGroup field = page.findViewById(R.d.verification_code);
        ((EditText) field.getChildAt(0)).setText(code);
    }

    @Test
    public void signUpWithTheCodeTheCloudSendsSignsInAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity guide = StartApp.start(new Intent().setClassName(app, "com.calverex.smart.login.base.activity.GuideActivity"));
        guide.findViewById(R.id.m).performClick();
        Activity register = StartApp.start(started("com.tuya.smart.login.base.activity.RegisterActivity"));
        ((EditText) register.findViewById(R.id.edt_account)).setText("bob@example.com");
        register.findViewById(R.id.btn_register).performClick();
        Intent codePage = started("com.tuya.smart.login.base.activity.VerificationCodeInputActivity");
        String code = cloud.sentCode("bob@example.com");
        assertNotNull(code);

        Activity verify = StartApp.start(codePage);
        typeCode(verify, code.equals("000000") ? "111111" : "000000");
        TextView error = verify.findViewById(R.d.tv_error_msg);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("the verification code is wrong", error.getText().toString());

        typeCode(verify, code);
        Activity password = StartApp.start(started("com.tuya.smart.login.base.activity.PasswordInputActivity"));
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret12");
        password.findViewById(R.id.btn_complate).performClick();
        waitFor(password::isFinishing);
        started("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        assertEquals("bob@example.com", ThingUserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void forgetPasswordSetsANewOneWithTheCloudsCodeAndSignsIn() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", MD5Util.md5AsBase64("forgotten1"));
        boolean[] registered = new boolean[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                registered[0] = true;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
            }
        });
        waitFor(() -> registered[0]);

        Application app = RuntimeEnvironment.getApplication();
        Activity login = StartApp.start(new Intent().setClassName(app, "com.tuya.smart.login.base.activity.LoginActivity"));
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity account = StartApp.start(started("com.tuya.smart.login.base.activity.AccountInputActivity"));
        ((EditText) account.findViewById(R.id.edt_account)).setText("ann@example.com");
        account.findViewById(R.id.btn_next).performClick();
        Activity verify = StartApp.start(started("com.tuya.smart.login.base.activity.VerificationCodeInputActivity"));
        typeCode(verify, cloud.sentCode("ann@example.com"));
        Activity password = StartApp.start(started("com.tuya.smart.login.base.activity.PasswordInputActivity"));
        ((EditText) password.findViewById(R.id.edt_password)).setText("remembered2");
        password.findViewById(R.id.btn_complate).performClick();
        waitFor(password::isFinishing);
        started("com.calverex.smart.hometab.activity.FamilyHomeActivity");
        assertEquals("ann@example.com", ThingUserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void aGuestIsAnExperienceUserWhoseCompleteAccountPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginUserService service = MicroContext.findServiceByInterface(LoginUserService.class.getName());
        // a previous test's calls still under way answer this cloud with their stale session, which
        // signs the user out (needLogin): they end, and their answers are handled, before the guest
        // signs in; one that was answered late signs the guest out again, and then the guest signs in once more
        for (int attempt = 0; attempt < 3 && !service.isExperienceUser(); attempt++) {
            endCalls();
            String[] error = new String[1];
            boolean[] signedIn = new boolean[1];
            ThingHomeSdk.getUserInstance().touristRegisterAndLogin("1", new IRegisterCallback() {
                @Override
                public void onSuccess(User user) {
                    signedIn[0] = true;
                }

                @Override
                public void onError(String code, String message) {
                    error[0] = code + " " + message;
                }
            });
            waitFor(() -> signedIn[0] || error[0] != null);
            assertNull(error[0]);
            endCalls();
        }
        assertTrue(service.isExperienceUser());
        service.openCompleteUserInfo(app);
        Activity complete = StartApp.start(started("com.calverex.smart.login.base.activity.UserInfoCompleteActivity"));
        assertNotNull(withText(complete.getWindow().getDecorView(), app.getString(R.string.experience_feature_title)));
    }

    /**
     * The third sign-up style, opened by intent: it shows the country and the email field, and its
     * sign-up button waits for a valid email and the agreement. Its region picker lists the cloud's
     * regions of the country (the default first); picking another, agreeing and confirming moves the
     * signed-in account there, signs it in there and opens the home screen.
     */
    @Test
    public void signUpStyle3ShowsAndItsRegionPickerSwitchesTheAccountsRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity signUp = StartApp.start(new Intent().setClassName(app, "com.tuya.smart.login.base.activity.RegisterStyle3Activity")
                .putExtra("countryCode", "49").putExtra("countryName", "Germany"));
        assertEquals("Germany", ((TextView) signUp.findViewById(R.id.tv_country_info)).getText().toString());
        assertEquals(app.getString(R.string.login_email), ((EditText) signUp.findViewById(R.id.edt_account)).getHint().toString());
        ((EditText) signUp.findViewById(R.id.edt_account)).setText("eve@example.com");
        assertFalse(signUp.findViewById(R.id.btn_register).isEnabled());
        signUp.findViewById(LoginResource.IdRes.ll_tgl_agree).performClick();
        assertTrue(signUp.findViewById(R.id.btn_register).isEnabled());

        LogoffTest.signUpAndIn("email", "eve@example.com", "49", "secret1");
        Activity picker = StartApp.start(new Intent().setClassName(app, "com.tuya.smart.login.base.activity.DataAreaSelectActivity")
                .putExtra("countryCode", "49").putExtra("select_region_code", "EU").putExtra("isPersonalSwitch", true));
        RecyclerView regions = picker.findViewById(LoginResource.IdRes.rcv_data_area);
        waitFor(() -> regions.getAdapter() != null && regions.getChildCount() == 4);
        assertTrue(((TextView) regions.getChildAt(0).findViewById(unnamed.R.id.tv_data_area)).getText().toString().startsWith("Europe"));
        View america = withText(regions, "America");
        regions.findContainingItemView(america).performClick();
        // not agreed yet: agreeing goes on to the switch's confirmation
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(picker::isFinishing);
        assertEquals("AZ", ThingUserManager.getInstance().getUser().getDomain().getRegionCode());
        assertNotNull(started("com.calverex.smart.hometab.activity.FamilyHomeActivity"));
    }
}
