/*
 * Tests two flows for a user with no family, each against a new local CloudServer, using this
 * file's own private copies of the wait and sign-in helpers. In the first, a newly registered
 * account opens NoFamilyActivity, and the test waits for result code 2001. It then checks that the
 * cloud lists exactly one family, named by the default home name string. In the second, an owner
 * account creates Barn and fetches its invitation code. A second account then goes from
 * FamilyCreationGuideActivity to JoinFamilyActivity, enters the code and joins, and Barn's member
 * list must include that account. Each sign-in replaces the static session, so call order decides
 * which account makes each request.
 */
package com.calverex.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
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

import java.util.List;

import cloud.CloudServer;

/**
 * A user with no family: the no-family page makes the default family in the cloud; from the
 * creation guide, a family is joined by its invitation code.
 */
@RunWith(RobolectricTestRunner.class)
public class NoFamilyAndJoinTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts signed out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The session is static, so it is reset here to keep the accounts out of later tests.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls the same way as FamilySettingTest.await: up to 500 rounds of looper idling and 20 ms
     * sleeps, then asserts that some value arrived, error markers included.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers the email with a fixed password and installs the sid as the session. A second call
     * switches every later request, including the screens' requests, to the new account.
     */
    private static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", email);
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    /**
     * Returns the current account's families. An error code string would fail at the List cast.
     */
    private static List<FamilyBean> families() throws InterruptedException {
        final Object[] list = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) { list[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { list[0] = errorCode; }
        });
        await(list);
        return (List<FamilyBean>) list[0];
    }

    @Test
    public void theNoFamilyPageMakesTheDefaultFamily() throws Exception {
        signIn("nofamily@example.com");
        // The page is built with an empty intent. The loop polls up to 500 rounds for the page to
        // set result code 2001.
        NoFamilyActivity page = Robolectric.buildActivity(NoFamilyActivity.class, new Intent()).setup().get();
        for (int i = 0; i < 500 && shadowOf(page).getResultCode() != 2001; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2001, shadowOf(page).getResultCode());
        // Exactly one family must exist afterwards, named by the default-name resource.
        List<FamilyBean> families = families();
        assertEquals(1, families.size());
        // The expected name is read through the page from the same string resource, so it matches
        // whatever locale the test runs in.
        assertEquals(page.getString(com.calverex.smart.home.api.R.string.thing_home_default_home_name),
                families.get(0).getFamilyName());
    }

    @Test
    public void theGuideJoinsAFamilyByItsInvitationCode() throws Exception {
        // The owner's session is in force while the family is made and its code is fetched.
        signIn("owner@example.com");
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Barn", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        // homeId is kept for the member check at the end, which runs under the guest's session.
        long homeId = ((FamilyBean) created[0]).getHomeId();
        final Object[] invitation = new Object[1];
        FamilyManagerCoreKit.getMemberUseCase().getInvitationMessage(homeId, 0, null,
                new IFamilyMemberDataCallback<InvitationMessageBean>() {
                    @Override
                    public void onSuccess(InvitationMessageBean message) { invitation[0] = message.getInvitationCode(); }

                    // A failure stores the Integer 1, and the String cast after await then throws.
                    @Override
                    public void onError(String errorCode, String errorMessage) { invitation[0] = 1; }
                });
        await(invitation);
        String code = (String) invitation[0];

        // Switches the session to a new guest account. From here on, the screens act as the guest.
        signIn("guest@example.com");
        FamilyCreationGuideActivity guide = Robolectric.buildActivity(FamilyCreationGuideActivity.class, new Intent()).setup().get();
        // Tapping the guide's view H starts JoinFamilyActivity, which is built next from the
        // started intent.
        guide.findViewById(R.id.H).performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(JoinFamilyActivity.class.getName(), started.getComponent().getClassName());
        JoinFamilyActivity join = Robolectric.buildActivity(JoinFamilyActivity.class, started).setup().get();
        Button joinButton = join.findViewById(R.id.i0);
        ((EditText) join.findViewById(R.id.w)).setText("bad");
        // With the text "bad" typed just above, the join button stays disabled.
        assertTrue(!joinButton.isEnabled());
        ((EditText) join.findViewById(R.id.w)).setText(code.substring(0, 4) + " " + code.substring(4));
        // The real code, typed with a space after its fourth character, enables the button, so the
        // field accepts the code in that spaced form. The substring calls need a code of at least
        // four characters.
        assertTrue(joinButton.isEnabled());
        // Joining is asynchronous. The page is polled for result code 2002 for up to 500 rounds.
        joinButton.performClick();
        for (int i = 0; i < 500 && shadowOf(join).getResultCode() != 2002; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2002, shadowOf(join).getResultCode());

        final Object[] members = new Object[1];
        // Lists Barn's members while the guest's session is active.
        FamilyManagerCoreKit.getFamilyUseCase().getMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> result) { members[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { members[0] = errorCode; }
        });
        await(members);
        boolean joined = false;
        // OR-ing over every member finds the guest wherever it sits in the list. The failure
        // message shows the whole list.
        for (MemberBean member : (List<MemberBean>) members[0]) {
            joined |= "guest@example.com".equals(member.getAccount());
        }
        assertTrue(String.valueOf(members[0]), joined);
    }
}
