/*
 * Runs one account joining another's home by invitation code, against a CloudServer started for
 * each test. The owner registers, creates the home and fetches its invitation code; then a second
 * account registers and joins through the IFamilyUseCase from FamilyLogicManager. Each
 * asynchronous call writes its result, or its error code, into slot 0 of a one-element Object
 * array, and await runs the Robolectric main looper until that slot fills. signIn replaces the
 * process-wide session, so every call after the second signIn is made as the guest, including the
 * family-list and member queries at the end.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.home.bean.InviteMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cloud.CloudServer;

/**
 * Joining a family by code through the family use case that the service locator hands out
 * (FamilyLogicManager, the registered AbsFamilyUseCaseService): the owner's code makes a second
 * account a member of the home, which its family list then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinByCodeTest {
    /**
     * Created and started in startCloud and stopped in stopCloud, so each test method gets its own
     * server instance.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer's cloud URL property points at this server before any request is made;
        // stopCloud clears it again so it doesn't carry into other test classes in the same JVM.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // FenriRaNetWork keeps its session in static state, so it is reset here and the first
        // request of a test runs with no session.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Set after the launcher agent's init, so whatever init left in this static field is
        // overwritten for the rest of the test.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Each round runs the main looper's pending tasks, where callbacks delivered on the main
     * thread fire, and then sleeps 20 ms. After 500 rounds, about ten seconds of sleeping, it
     * fails with "no answer". A stored error code also ends the wait, so callers still check what
     * the slot holds.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Registers a fresh account and makes it current. The user is saved with ThingUserManager
     * inside the success callback, and only after await is its sid set as the network session. A
     * second call replaces both with the new account.
     */
    private static void signIn(String email) throws InterruptedException {
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No account exists yet when registering, so this request alone is sent without a session.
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
                ThingUserManager.getInstance().saveUser(signedIn);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                // Stores a non-null Integer so await stops instead of timing out; the String cast
                // after await then throws and fails the test.
                sid[0] = 1;
            }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
    }

    /**
     * Builds a domain-API IFamilyDataCallback that writes a result on success and an error code on
     * error, both into slot 0, so await returns on either outcome.
     */
    private static <T> IFamilyDataCallback<T> into(final Object[] answer) {
        return new IFamilyDataCallback<T>() {
            @Override
            public void onSuccess(T result) { answer[0] = result; }

            @Override
            public void onError(String errorCode, String errorMessage) { answer[0] = errorCode; }
        };
    }

    @Test
    public void theOwnersCodeMakesTheGuestAMemberThroughTheFamilyUseCase() throws Exception {
        signIn("owner@example.com");
        final Object[] created = new Object[1];
        // This callback type comes from the family.callback package, not the one into() builds, so
        // it is written inline. It keeps result.data, the FamilyBean, rather than the whole
        // BizResponseData.
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Cabin",
                new com.calverex.smart.family.callback.IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

                    @Override
                    public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
                });
        await(created);
        // If creation failed, the slot holds an error code String and this cast throws
        // ClassCastException.
        long homeId = ((FamilyBean) created[0]).getHomeId();
        final Object[] invitation = new Object[1];
        // The invitation code is fetched while the owner's session is still set, before the switch
        // to the guest.
        ThingHomeSdk.getMemberInstance().getInvitationMessage(homeId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) { invitation[0] = result.getInvitationCode(); }

            @Override
            public void onError(String errorCode, String errorMessage) { invitation[0] = errorCode; }
        });
        await(invitation);

        // From here on the session is the guest's, so the join and both queries run as the second
        // account.
        signIn("guest@example.com");
        IFamilyUseCase useCase = FamilyLogicManager.getInstance().getFamilyUseCase();
        assertNotNull("no family use case registered", useCase);
        final Object[] joined = new Object[1];
        // The code is whatever string the invitation call stored; had that call failed, its error
        // code would be sent as the code.
        useCase.joinFamilyByCode((String) invitation[0], into(joined));
        await(joined);
        // Success stores a BizResponseData and errors store a String code, so this type check
        // separates them and prints the code on failure.
        assertTrue("join failed: " + joined[0], joined[0] instanceof BizResponseData);

        final Object[] families = new Object[1];
        useCase.queryFamilyList(into(families));
        await(families);
        // A failed query leaves a String in the slot, which makes this cast throw.
        List<FamilyBean> list = ((BizResponseData<List<FamilyBean>>) families[0]).data;
        // One entry named Cabin: the guest's list holds the joined home and nothing else.
        assertEquals(1, list.size());
        assertEquals("Cabin", list.get(0).getFamilyName());

        final Object[] members = new Object[1];
        useCase.queryMembers(homeId, into(members));
        await(members);
        List<MemberBean> memberList = ((BizResponseData<List<MemberBean>>) members[0]).data;
        // Two members: the owner who created the home and the guest who joined with the code.
        assertEquals(2, memberList.size());
    }
}
