/*
 * Drives the dealer code pages against a local CloudServer with a newly registered, saved account.
 * One test binds a code through the API, opens ManageDealerCodeActivity, waits until the code
 * shows and unbind is enabled, confirms the unbind, and checks that the page closes and the cloud
 * reports no code. Another has the server bind a top dealer's code directly and checks that unbind
 * stays disabled. The third starts the ChangeServiceCode route, types a code, and checks that the
 * page ends with RESULT_OK and that the cloud then reports the typed code. The call helper sends
 * the test's own requests in the saved sid's session and casts their answers.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.security.vas.R;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.security.vas.dealercode.ChangeDealerCodeActivity;
import com.tuya.security.vas.dealercode.ManageDealerCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/**
 * The security service code page (ManageDealerCodeActivity with its UnbindDealerCodeFragment) shows the code that
 * the account is bound to in the cloud; a code of no top dealer may be unbound, and a confirmed unbind drops it
 * from the cloud and closes the page. A top dealer's code can't be unbound (its button stays off). The change page
 * (route ChangeServiceCode, which the code page opens) sends a typed 4 character code in the bound one's place.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityDealerCodeTest {
    private static final String ACCOUNT = "dealer@example.com";
    private CloudServer cloud;
    /**
     * The register answer's session, attached by call to each of the test's own requests.
     */
    private String sid;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", ACCOUNT);
        register.putPostData("passwd", "secret");
        // One element holder the anonymous listener writes to; the wait ends once it is set.
        Object[] answer = new Object[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
                answer[0] = apiName + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        // Comparing classes shows a failure string as the message when register failed.
        assertEquals(String.valueOf(answer[0]), User.class, answer[0].getClass());
        sid = ((User) answer[0]).getSid();
        ThingUserManager.getInstance().saveUser((User) answer[0]);
    }

    @After
    public void signOut() throws Exception {
        SignInTest.endCalls();
        StartApp.closeAll();
        ShadowDialog.reset();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        // Clearing the host keeps later tests off this test's stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void aBoundCodeIsShownAndAConfirmedUnbindDropsItAndClosesThePage() throws Exception {
        // A failed bind would come back as a string and fail call's type check before this
        // comparison.
        assertEquals(Boolean.TRUE, call(Boolean.class, "thing.m.security.dealer.bind", "code", "D-4711"));
        ManageDealerCodeActivity page = open();
        TextView code = page.findViewById(R.id.X1);
        TextView unbind = page.findViewById(R.id.k3);
        // The code and the button's state arrive asynchronously, so both are waited for together.
        SignInTest.waitFor(() -> "D-4711".contentEquals(code.getText()) && unbind.isEnabled());

        unbind.performClick();
        // The most recent dialog is the confirm dialog the unbind click opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The Unbind button is found by the page's own string resource, so it matches whatever
        // text that resource holds.
        View yes = SignInTest.withText(confirm.getWindow().getDecorView(), page.getString(R.string.B1));
        assertNotNull("the unbind confirm dialog has no Unbind button", yes);
        yes.performClick();

        SignInTest.waitFor(page::isFinishing);
        // call turns an empty answer into an empty JSONObject, so a null "code" here covers both a
        // missing field and an empty answer.
        assertNull("thing.m.security.code.base.check still answers a code", call(JSONObject.class, "thing.m.security.code.base.check").getString("code"));
    }

    @Test
    public void aTopDealersCodeCantBeUnbound() throws Exception {
        // The server binds the code as a top dealer's directly, without an API call from the test.
        cloud.bindTopDealerCode(ACCOUNT, "TOP-1");
        ManageDealerCodeActivity page = open();
        TextView code = page.findViewById(R.id.X1);
        // The page is ready once the bound code is shown; only then are its buttons checked.
        SignInTest.waitFor(() -> "TOP-1".contentEquals(code.getText()));
        SignInTest.endCalls();
        assertFalse("a top dealer's code is unbindable", page.findViewById(R.id.k3).isEnabled());
        assertTrue(page.findViewById(R.id.T1).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theChangeRouteExchangesTheBoundCodeForTheTypedOne() throws Exception {
        assertEquals(Boolean.TRUE, call(Boolean.class, "thing.m.security.dealer.bind", "code", "D-4711"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the page from the host, and the shadow records the started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "ChangeServiceCode"));
        ChangeDealerCodeActivity page = (ChangeDealerCodeActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        TextView bind = page.findViewById(unnamed.R.id.tv_bind);
        EditText code = page.findViewById(unnamed.R.id.edt_code);
        // A 3 character code must leave the bind button disabled.
        code.setText("D-9");
        assertFalse("a 3 character code can be sent", bind.isEnabled());
        // Four characters enable the button, which sends the code in place of the bound one.
        code.setText("D-99");
        bind.performClick();

        SignInTest.waitFor(page::isFinishing);
        // The change page reports success to its caller with RESULT_OK as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The message names the exchange API that should have replaced D-4711 with D-99; the value
        // comes from the check API.
        assertEquals("thing.m.security.dealer.exchange", "D-99",
                call(JSONObject.class, "thing.m.security.code.base.check").getString("code"));
    }

    private static ManageDealerCodeActivity open() throws Exception {
        // Starts the manage page directly by intent, without a host or a route.
        return (ManageDealerCodeActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), ManageDealerCodeActivity.class));
    }

    /** A call of the test's own, in the signed-in session; a failure names the API and its error code. */
    private <T> T call(Class<T> type, String api, Object... values) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        params.setSession(sid);
        // values are read as name/value pairs: ("code", "D-4711") adds one post field, code =
        // D-4711; an odd count throws ArrayIndexOutOfBoundsException at values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, type, new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T data, String apiName) {
                // A null answer becomes an empty JSONObject; for any other expected type it then
                // fails the isInstance check below.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T data, String apiName) {
                // The failure string names the requested API and the error code, and fails the
                // type check below with that text as the message.
                answer[0] = api + " failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        // The answer is the message, so a failure string or a wrong type shows what came back.
        assertTrue(String.valueOf(answer[0]), type.isInstance(answer[0]));
        return type.cast(answer[0]);
    }
}
