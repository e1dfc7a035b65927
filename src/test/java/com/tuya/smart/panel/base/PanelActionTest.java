/*
 * Starts a CloudServer and points the network layer at it. Signs in by registering an account and
 * creates a family, then drives the add-member page through the router. The test waits until the
 * app's event bus hands a member change to this instance. The order is: register with the bus in
 * setup, act, then poll the one-slot holder that onEvent fills while the main looper is pumped.
 * Both setup and teardown clear the session, so no sign-in carries over between tests.
 */
package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingSdk;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import unnamed.MemberChangeEvent;

import static org.robolectric.Shadows.shadowOf;

/**
 * Route panelAction: the add-member page (route add_member) sends it with action
 * createFamilyMember once the cloud added the member, and PanelModuleApp, its owner in the module
 * table, posts the member change on the app's event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelActionTest {
    /**
     * Started fresh for each test; setup reads its url() only after start(), and teardown stops
     * it.
     */
    private CloudServer cloud;
    /**
     * One-slot holder written by onEvent and polled by await; it stays null until an event
     * arrives, and a later event overwrites an earlier one.
     */
    private final MemberChangeEvent[] posted = new MemberChangeEvent[1];

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The server's address goes into the system property FenriRaNetWork names; teardown clears
        // it so it does not outlive this test.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session before signIn, which sets one only after registration succeeds.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // Registered as the last setup step, so anything posted during the earlier steps never
        // reaches onEvent; teardown unregisters first for the same reason.
        ThingSdk.getEventBus().register(this);
    }

    @After
    public void stopCloud() {
        ThingSdk.getEventBus().unregister(this);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Bus callback for member changes; it only records the event, and the assertions run on the
     * test thread after await sees it.
     */
    public void onEvent(MemberChangeEvent event) {
        posted[0] = event;
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 20 ms, so at most about 10
     * seconds. Idling lets callbacks posted to the main thread run and fill the slot. A slot still
     * null at the end fails with "no answer".
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers the account with no session, saves it as the current user, then sets its sid as
     * the network session. On failure a non-string marker goes into the slot only so await stops
     * waiting.
     */
    private static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Registration happens before any session exists, so the request must not demand one.
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
                User signedIn = new User();
                signedIn.setSid(user.getString("sid"));
                signedIn.setUid(user.getString("uid"));
                // The saved user carries the sid and uid from the registration response.
                ThingUserManager.getInstance().saveUser(signedIn);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = 1;
            }
        });
        await(sid);
        // The session is set only after await returns, so every later request, including the
        // page's, carries it.
        FenriRaNetWork.setSession((String) sid[0]);
    }

    @Test
    public void anAddedMemberIsPostedThroughRoutePanelAction() throws Exception {
        signIn("panelhost@example.com");
        final Object[] created = new Object[1];
        // The callback stores the new family's data or the error code; the cast below assumes
        // success.
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Den", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        FamilyBean family = (FamilyBean) created[0];

        // Bare activity to start the route from; the started intent is read back from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        // The route add_member receives the new family's homeId and its name as extras.
        extras.putLong("homeId", family.getHomeId());
        extras.putString("familyName", "Den");
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_member").putExtras(extras));
        // The page is built from the intent the router started on the host, so it sees those
        // extras.
        AddMemberActivity page = Robolectric.buildActivity(AddMemberActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the page's startup work on the main thread finish before its inputs are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) ReflectionHelpers.getField(page, "accountInput")).setText("guest@example.com");
        ((EditText) ReflectionHelpers.getField(page, "remarkInput")).setText("Guest");
        TextView save = ReflectionHelpers.getField(page, "saveButton");
        // The button must be enabled once both fields hold text, or the click below would do
        // nothing.
        assertTrue(save.isEnabled());
        // The click sends the new member to the cloud; the route's owner then posts the change
        // that await waits for.
        save.performClick();
        await(posted);

        // The posted data must name the action, carry the remark typed above as nickName, and hold
        // a positive memberId.
        Bundle data = posted[0].getData();
        assertEquals("createFamilyMember", data.getString("action"));
        assertEquals("Guest", data.getString("nickName"));
        assertTrue(data.getLong("memberId") > 0);
    }
}
