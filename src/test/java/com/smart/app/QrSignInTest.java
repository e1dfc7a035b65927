/*
 * Runs against a local CloudServer. Before each test, it points the network layer at the server,
 * starts the user agreement, clears any signed-in user and sets a static field of AppMethodBeat.
 * Afterwards it closes started activities, ends calls, clears the user, stops the server, unsets
 * the host and resets the agreement's static flags. Every test therefore begins from the same
 * state. One test goes through the scan service with a callback, and the other opens the QR login
 * page directly and reads its toast.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * QR sign-in as a mini app asks for it (the scan plug-in's showScanLogin): the registered scan
 * sign-in service opens the confirmation page (route qrLogin, the module table's QrLoginApp), whose
 * presenter asks the login core what the token stands for; the login SDK has no QR-code call, so the
 * page reports the refusal to the caller (code 2 and the SDK's message) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QrSignInTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server take any free port; url() then reports the address actually
        // bound.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        // Set to -1 before each test so every test starts with the same value.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // Static fields live for the whole JVM, so both flags are reset by reflection for the next
        // test's startUserAgree.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theConfirmationPageReportsTheSdksRefusalToTheMiniApp() throws Exception {
        ScanAuthService service = MicroServiceManager.b().a(ScanAuthService.class.getName());
        assertNotNull(service);
        Activity miniApp = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("context_env", true);
        bundle.putString("token", "token-1");
        // A lambda can only capture effectively final locals, so a two-slot array carries the
        // callback's code and message out. A non-null slot 0 is the signal that the callback ran.
        Object[] heard = new Object[2];
        service.showScanLogin(miniApp, bundle, (code, msg) -> {
            heard[0] = code;
            heard[1] = msg;
        });
        Activity page = StartApp.start(started("com.calverex.smart.qrlogin.activity.QRCodeAuthActivity"));
        // The token put in the bundle must reach the started page's intent unchanged.
        assertEquals("token-1", page.getIntent().getStringExtra("token"));
        waitFor(() -> heard[0] != null);
        // The callback's code is compared with a boxed 2, so it must arrive as an Integer equal to
        // 2.
        assertEquals(2, heard[0]);
        assertEquals("login api not implemented", heard[1]);
        // After reporting, the page must have called finish.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theQrCodePageShowsTheSdksRefusalOfAToken() throws Exception {
        Activity page = StartApp.start(new android.content.Intent().setClassName(
                org.robolectric.RuntimeEnvironment.getApplication(), "com.calverex.smart.qrlogin.activity.QRCodeLoginActivity"));
        // Polls until some toast has been shown, then requires its text to be exactly the refusal
        // message.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("login api not implemented", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The image view under that id has no drawable after the refusal.
        assertEquals(null, ((android.widget.ImageView) page.findViewById(com.calverex.smart.login.R.id.N)).getDrawable());
    }
}
