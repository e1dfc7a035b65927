/*
 * Exercises the member use case against a local CloudServer: a user is registered by email and its
 * sid set as the session, a home is created, and a member is added, listed and removed there. Each
 * asynchronous call writes its outcome into slot 0 of a one-element array that await polls. So
 * every step finishes before the next one, which needs its session, home id or member id.
 */
package com.calverex.smart.family.member.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The member use case that FamilyMemberManager finds among the app's services: a member added to a
 * home is in its member list, and once removed it is gone, as the cloud's stand-in keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberUseCaseTest {
    private CloudServer cloud;

    /**
     * The server starts before its url() is put in the CLOUD_URL_PROPERTY system property, and the
     * session is cleared so the registration below goes out without one.
     */
    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Writes -1 into AppMethodBeat's static status field by reflection, after the launcher
        // init, so that value replaces whatever the init left there.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    /**
     * Clears the property and the session so the next test begins with neither.
     */
    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 s of sleep in
     * all; any non-null value ends it, an error code as well as a result, and a slot still null
     * fails with "no answer".
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    /**
     * Success stores the result and error stores the error code, so a caller that casts the slot
     * to its result type fails when an error arrives.
     */
    private static <T> IFamilyMemberDataCallback<T> into(final Object[] answer) {
        return new IFamilyMemberDataCallback<T>() {
            @Override
            public void onSuccess(T result) { answer[0] = result; }

            @Override
            public void onError(String errorCode, String errorMessage) { answer[0] = errorCode; }
        };
    }

    /**
     * Lists the home's members, waits for the answer and maps each MemberBean to its name.
     */
    private static List<String> memberNames(IMemberUseCase members, long homeId) throws InterruptedException {
        Object[] listed = new Object[1];
        members.listMembers(homeId, into(listed));
        await(listed);
        List<String> names = new ArrayList<>();
        for (Object member : (List<?>) listed[0]) {
            names.add(((MemberBean) member).getMemberName());
        }
        return names;
    }

    @Test
    public void anAddedMemberIsListedUntilRemoved() throws Exception {
        // No session exists yet, so the register call is marked as not needing one.
        final Object[] sid = new Object[1];
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "members@example.com");
        register.putPostData("passwd", "secret");
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) { sid[0] = user.getString("sid"); }

            // Storing 1 ends the wait at once instead of after the full timeout.
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) { sid[0] = 1; }
        });
        await(sid);
        FenriRaNetWork.setSession((String) sid[0]);
        final Object[] created = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().createFamily("Loft", new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) { created[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { created[0] = errorCode; }
        });
        await(created);
        // The new home's id scopes the add, list and remove calls below.
        long homeId = ((FamilyBean) created[0]).getHomeId();

        IMemberUseCase members = FamilyMemberManager.create().getMemberUseCase();
        Object[] added = new Object[1];
        // Built for the new home with nickname Grandma and role 0; the answer is a MemberBean
        // whose id the removal needs.
        members.addMember(new MemberWrapperBean.Builder().setHomeId(homeId).setNickName("Grandma").setRole(0).build(), into(added));
        await(added);
        MemberBean grandma = (MemberBean) added[0];
        assertEquals("Grandma", grandma.getMemberName());
        assertTrue(memberNames(members, homeId).contains("Grandma"));

        final Object[] removed = new Object[1];
        members.removeMember(homeId, grandma.getMemberId(), new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() { removed[0] = true; }

            @Override
            public void onError(String errorCode, String errorMessage) { removed[0] = errorCode; }
        });
        await(removed);
        // Only onSuccess stores true, so an error code fails this check.
        assertEquals(true, removed[0]);
        // Exactly one member is left in the home after the removal.
        assertEquals(1, memberNames(members, homeId).size());
    }
}
