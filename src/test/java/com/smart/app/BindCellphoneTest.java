/*
 * Signs up and in through LogoffTest's helper, opens the bind_cellphone route from a plain host
 * activity, and drives the bind screen's fields and buttons. The code the cloud sent is read back
 * with sentCode, and the wrong code is chosen so that it can never equal the sent one. Setup and
 * teardown remove the saved user and reset the agreement flags so each run starts signed out.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.login.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * The route bind_cellphone (the older bind-phone screen): the cloud sends a code to the phone, a
 * wrong code is refused with the cloud's error and the screen stays, the sent one binds the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCellphoneTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        // The tracer's static status field is set to -1 here as in the other app tests.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // started and agreed are static, so they are reset here, or the next test would begin with
        // them already set.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aPhoneIsBoundWithTheCodeTheCloudSendsAndAWrongCodeIsRefused() throws Exception {
        LogoffTest.signUpAndIn("email", "bind@example.com", "1", "secret1");
        // A bare activity that is set up only to give the router a context to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "bind_cellphone"));
        // The bind screen is taken from the intents the router started and is then brought up.
        Activity bind = StartApp.start(started("com.tuya.smart.login.base.activity.BindCellphoneActivity"));
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("5550177");
        bind.findViewById(R.id.btn_get_code).performClick();
        // The code is sent off the main thread, so the test waits until the cloud has recorded a
        // code for this number.
        waitFor(() -> cloud.sentCode("5550177") != null);
        String code = cloud.sentCode("5550177");

        ((EditText) bind.findViewById(R.id.edt_code)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_login).performClick();
        // The login button is enabled again after the cloud's answer is handled, so this wait
        // marks the end of the refused request.
        waitFor(() -> bind.findViewById(R.id.btn_login).isEnabled());
        assertEquals("the verification code is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.edt_code)).setText(code);
        bind.findViewById(R.id.btn_login).performClick();
        assertNotNull(started("com.tuya.smart.login.base.activity.BindCellphoneSuccActivity"));
        assertEquals("5550177", ThingUserManager.getInstance().getUser().getMobile());
    }
}
