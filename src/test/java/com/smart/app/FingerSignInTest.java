package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login_finger_login_api.FingerService;
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin;
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLogin;
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLoginPlugin;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cloud.CloudServer;

/**
 * Finger sign-in through the registered biometric finger sign-in plug-in: the phone here has no
 * enrolled fingerprint, so the plug-in doesn't report support (3) and refuses to sign in with a
 * finger (the finger service's plugin asks it, so the sign-in guide opens the normal page).
 */
@RunWith(RobolectricTestRunner.class)
public class FingerSignInTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        MicroContext.<FingerService>findService(FingerService.class.getName()).getFingerPlugin().reset();
        // the app start's calls end while this cloud still answers them, not in the next test
        SignInTest.endCalls();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aPhoneWithoutAFingerprintRefusesFingerSignIn() {
        IThingBiometricFingerLogin finger = PluginManager.service(IThingBiometricFingerLoginPlugin.class)
                .getBiometricFingerLogInstance();
        assertNotEquals(3, finger.getBiometricSupportStatus());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] refused = new String[1];
        finger.loginWithFinger(activity, "uid-1", "1", "ann@example.com", new IThingBiometricFingerCallback() {
            @Override
            public void onSuccess(User user) {
                fail("signed in without a finger");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                refused[0] = errorCode;
            }

            @Override
            public void onCancel() {
                fail("cancelled");
            }

            @Override
            public void onCipherInvalid() {
                fail("cipher");
            }
        });
        assertEquals("ERROR_UNSUPPORT_BIOMETRIC", refused[0]);
    }

    /**
     * The finger sign-in page that the finger service's plugin opens for the user that signed in
     * last: with no finger sign-in on this phone, it offers only the way to the normal sign-in page,
     * and taking it forgets the finger sign-in's user.
     */
    @Test
    public void theFingerPageSendsAPhoneWithoutFingerSignInToTheNormalPage() throws Exception {
        IFingerPlugin plugin = MicroContext.<FingerService>findService(FingerService.class.getName()).getFingerPlugin();
        User user = new User();
        user.setUid("uid-1");
        user.setUsername("ann@example.com");
        user.setPhoneCode("1");
        plugin.bindUser(user);
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        plugin.startFingerLogin(from);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals("com.tuya.smart.login_finger_login.activity.FingerPrintLoginActivity", open.getComponent().getClassName());

        Activity page = StartApp.start(open);
        assertEquals("ann@example.com", ((TextView) page.findViewById(com.tuya.smart.login_finger_login.R.id.tv_name)).getText().toString());
        // the page asks for the finger on its own after 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tuya.smart.login.base.activity.LoginActivity", next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertNull(plugin.getFingerUser());
    }
}
